/*
 * Reads and saves the user's profile, and updates the name, phone and email. It also cancels an
 * unapproved email, pages through user documents, runs auto verification, deletes the profile, and
 * binds or unbinds Esia. Most calls report success with no value, through ActionSuccessListener or
 * a similar no-argument listener. Failures go to the MVC error listener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Document;
import ru.velrefen.domain.models.VerificationData;
import ru.velrefen.domain.models.user.DeviceAddress;
import ru.velrefen.domain.models.user.User;
import ru.velrefen.domain.models.user.UserInfo;
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType;

public interface UserModelOperations {

    void getUserInfo(UserInfoListener userInfoListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Sends a DeviceAddress for the given user id and gets back the resulting User.
     */
    void saveUserInfo(long id, DeviceAddress deviceAddress, SaveInfoListener saveInfoListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void updateUserName(User user, ActionSuccessListener listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * Takes a CodeConfirmationType with the number. confirmCodeForUpdatePhone in
     * LoginModelOperations takes the phone together with a code.
     */
    void updatePhone(String phone, CodeConfirmationType confirmType, ActionSuccessListener listener,
                     MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void updateEmail(String email, ActionSuccessListener listener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void cancelUnapprovedEmail(User user, ActionSuccessListener listener,
                               MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * page and size select one page of documents, and UserFilesListener gets that page with
     * hasMore.
     */
    void getUserFiles(int page, int size, UserFilesListener userFilesListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void autoVerification(VerificationData verificationData, VerificationListener verificationListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void deleteProfile(OnDeleteProfileListener deleteProfileListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void bindEsia(String code, String redirectedUrl, OnEsiaBindListener onEsiaBindListener,
                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void unbindEsia(OnEsiaUnBindListener onEsiaUnBindListener, MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface UserInfoListener {
        void onUserInfoLoaded(UserInfo userInfo);
    }

    interface SaveInfoListener {
        void onInfoSaved(User user);
    }

    /**
     * This is a separate type from LoginModelOperations.ActionSuccessListener despite the same
     * name and method.
     */
    interface ActionSuccessListener {
        void onSuccessed();
    }

    interface UserFilesListener {
        void onUserFilesLoaded(List<Document> documents, boolean hasMore);
    }

    interface VerificationListener {
        void onVerificationChecked();
    }

    interface OnDeleteProfileListener {
        void onDeleteProfile();
    }

    interface OnEsiaBindListener {
        void onBindListener();
    }

    interface OnEsiaUnBindListener {
        void onUnbindListener();
    }
}

/*
 * Turns user-account actions into asynchronous requests against the API service from
 * RetrofitManager, and reports each outcome through listener interfaces declared by
 * UserModelOperations. Every method builds one call, enqueues it with a RetrofitCallbackNew
 * subclass, and returns at once without a result. On success, the callback hands either the parsed
 * body or a bare completion signal to that action's own listener. On failure, it passes the
 * ErrorModelNew unchanged to the error listener supplied with that call. No state is kept between
 * calls, so methods can be invoked in any order and each request stands alone.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.UserModelOperations
import ru.velrefen.domain.models.VerificationData
import ru.velrefen.domain.models.Document
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.request.EmailRequest
import ru.velrefen.domain.models.request.EsiaAuthRequest
import ru.velrefen.domain.models.request.UpdateUserNameRequest
import ru.velrefen.domain.models.user.DeviceAddress
import ru.velrefen.domain.models.user.User
import ru.velrefen.domain.models.user.UserInfo
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType
import ru.velrefen.modern.domain.data.network.dto.request.UpdatePhoneRequest

/**
 * Holds no fields, so each request is tied only to the listeners passed into that particular
 * method call.
 */
class UserModel: UserModelOperations {
    /**
     * Loads the current user's profile through the service's user call, which takes no arguments
     * here.
     */
    override fun getUserInfo(
        userInfoListener: UserModelOperations.UserInfoListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        val apiService = RetrofitManager.getAPIService()
        val call = apiService.user
        call.enqueue(object : RetrofitCallbackNew<UserInfo>() {
            override fun onSuccess(call: Call<UserInfo>?, response: Response<UserInfo>?) {
                // If the response or its body is null, null is handed to the listener as is, so
                // the listener must accept a null UserInfo.
                userInfoListener.onUserInfoLoaded(response?.body())
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Sends the device address for the user with the given id, and the server's User reply goes to
     * saveInfoListener.
     */
    override fun saveUserInfo(
        id: Long,
        deviceAddress: DeviceAddress,
        saveInfoListener: UserModelOperations.SaveInfoListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        val apiService = RetrofitManager.getAPIService()
        val call = apiService.saveUserInfo(id, deviceAddress)
        // Because of the safe call, a null call means no request is sent and neither listener is
        // ever invoked.
        call?.enqueue(object : RetrofitCallbackNew<User>() {
            override fun onSuccess(call: Call<User>?, response: Response<User>?) {
                saveInfoListener.onInfoSaved(response?.body())
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Only the three name parts of user are sent, and its other fields play no part in this
     * request.
     */
    override fun updateUserName(
        user: User,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        // Arguments go in the order first, middle, last name, matching the positions of
        // UpdateUserNameRequest's constructor.
        val call = RetrofitManager.getAPIService()
            .updateUserName(UpdateUserNameRequest(user.firstName, user.middleName, user.lastName))
        call?.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                // The response body is ignored, so success carries no data, only that the request
                // completed without an error.
                listener.onSuccessed()
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The phone and confirmation type travel together in one UpdatePhoneRequest, and this method
     * does not check the phone string before sending it.
     */
    override fun updatePhone(
        phone: String,
        confirmType: CodeConfirmationType,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        RetrofitManager.getAPIService().updatePhone(UpdatePhoneRequest(phone, confirmType))
            .enqueue(object : RetrofitCallbackNew<ResponseBody>() {
                override fun onSuccess(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * Follows the same pattern as updatePhone, with the email wrapped in an EmailRequest and no
     * payload passed on success.
     */
    override fun updateEmail(
        email: String,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        RetrofitManager.getAPIService().updateEmail(EmailRequest(email))
            .enqueue(object : RetrofitCallbackNew<ResponseBody>() {
                override fun onSuccess(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * Precondition: user.newNotConfirmedEmail must be non-null. Otherwise the !! throws a
     * NullPointerException on the calling thread before any request is built, and no listener
     * fires.
     */
    override fun cancelUnapprovedEmail(
        user: User,
        listener: UserModelOperations.ActionSuccessListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        RetrofitManager.getAPIService()
            .cancelUpdateEmail(EmailRequest(user.newNotConfirmedEmail!!))
            .enqueue(object : RetrofitCallbackNew<ResponseBody>() {
                override fun onSuccess(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    listener.onSuccessed()
                }

                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * page and size are passed straight through unchanged, while the first argument to
     * getUserFiles is always null here.
     */
    override fun getUserFiles(
        page: Int,
        size: Int,
        userFilesListener: UserModelOperations.UserFilesListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        RetrofitManager.getAPIService().getUserFiles(null, page, size)
            .enqueue(object : RetrofitCallbackNew<PageInfo<Document>>() {
                override fun onSuccess(
                    call: Call<PageInfo<Document>>?,
                    response: Response<PageInfo<Document>>?
                ) {
                    // Expects a non-null body on success. Both the result list and the isHasMore
                    // flag are read from that same body and delivered together in one listener
                    // call.
                    userFilesListener.onUserFilesLoaded(
                        response?.body()!!.results,
                        response.body()!!.isHasMore
                    )
                }

                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * Sends the VerificationData object as given, and success only signals that the check
     * completed, with no body passed on.
     */
    override fun autoVerification(
        verificationData: VerificationData,
        verificationListener: UserModelOperations.VerificationListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        RetrofitManager.getAPIService().autoVerification(verificationData)
            .enqueue(object : RetrofitCallbackNew<ResponseBody>() {
                override fun onSuccess(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    verificationListener.onVerificationChecked()
                }

                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }

    /**
     * No identifying argument is sent, and the listener is told only that the request completed
     * without an error.
     */
    override fun deleteProfile(
        deleteProfileListener: UserModelOperations.OnDeleteProfileListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        val call = RetrofitManager.getAPIService().deleteProfile()
        call?.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                deleteProfileListener.onDeleteProfile()
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The code and redirectedUrl are packed together into one EsiaAuthRequest and sent in a single
     * call.
     */
    override fun bindEsia(
        code: String,
        redirectedUrl: String,
        onEsiaBindListener: UserModelOperations.OnEsiaBindListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        val call = RetrofitManager.getAPIService().bindEsia(EsiaAuthRequest(code, redirectedUrl))
        call?.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                onEsiaBindListener.onBindListener()
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Sends no request data and reports success through a bare callback, the same way
     * deleteProfile does.
     */
    override fun unbindEsia(
        onEsiaUnBindListener: UserModelOperations.OnEsiaUnBindListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener
    ) {
        val call = RetrofitManager.getAPIService().unbindEsia()
        call?.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                onEsiaUnBindListener.onUnbindListener()
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }
}

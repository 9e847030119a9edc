/*
 * Reads a request's comments a page at a time, creates a comment, and uploads an attachment from
 * an Android Uri to a comment given by its id. CommentsListener receives each page with a hasMore
 * flag.
 */
package ru.velrefen.domain.interactor;

import android.net.Uri;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.RequestComment;

public interface RequestCommentModelOperations {

    /**
     * page and pageSize select one slice of the request's comments. hasMore in CommentsListener
     * tells whether a further page exists.
     */
    void getComments(long requestId, int page, int pageSize, CommentsListener commentsListener,
                     MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * commentCreationListener may be null.
     */
    void createComment(RequestComment requestComment, CommentCreationListener commentCreationListener,
                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * requestCommentId names the comment the attachment belongs to. onAttachmentUploaded carries
     * no value back.
     */
    void uploadAttachment(long requestCommentId, Uri uri, OnAttachmentUploadedListener onAttachmentUploadedListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface CommentsListener {
        void onCommentsLoaded(List<RequestComment> comments, boolean hasMore);
    }

    interface CommentCreationListener {
        void onCommentCreated(RequestComment requestComment);
    }

    interface OnAttachmentUploadedListener {
        void onAttachmentUploaded();
    }
}

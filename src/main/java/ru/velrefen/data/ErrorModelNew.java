/*
 * Holds one error: a code, a title, a user message and a technical message. The constructors build
 * it from a plain message, from a title and message, from a numeric code, or from a Retrofit
 * response, whose error body ErrorParser reads. The code is always stored as text, so callers
 * compare it with strings.
 */
package ru.velrefen.data;

import retrofit2.Response;
import ru.velrefen.modern.domain.data.network.utils.ErrorParser;

/**
 * An error to show or to branch on. The field names are the JSON keys of the server's error body;
 * errorCode is either the server's code ("TRC137", ...) or the HTTP status as a string ("404").
 */
public class ErrorModelNew {
    private String errorCode;
    private String title;
    private String message;
    private String techMessage;

    public ErrorModelNew() {
    }

    public ErrorModelNew(String message) {
        this.message = message;
    }

    public ErrorModelNew(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public ErrorModelNew(int code, String message) {
        // For example, a code of 404 is stored as "404".
        this.errorCode = String.valueOf(code);
        this.message = message;
    }

    /**
     * Takes title and messages from the response's error body, and code as the error code.
     */
    public ErrorModelNew(Response<?> response, int code) {
        // Only the title, the message and the technical message are taken from the parsed body;
        // the code comes from the argument.
        ErrorModelNew body = ErrorParser.INSTANCE.parseError(response);
        this.errorCode = String.valueOf(code);
        this.title = body.title;
        this.message = body.message;
        this.techMessage = body.techMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTechMessage() {
        return techMessage;
    }

    public void setTechMessage(String techMessage) {
        this.techMessage = techMessage;
    }
}

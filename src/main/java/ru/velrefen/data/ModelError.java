/*
 * Declares no fields or methods, so an instance carries no error data.
 */
package ru.velrefen.data;

public class ModelError {
}

/*
 * Keeps one view reference for a controller and drops it when that view's lifecycle reaches
 * onDestroy, so isViewAttached and getView report no view until onTakeView is called again with a
 * new one.
 */
package ru.velrefen.app.screens._base.controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.data.ErrorModelNew;

/**
 * Holds the view of a controller that outlives its screen. The view is dropped when its lifecycle
 * is destroyed, so a controller kept across recreation skips view calls until onTakeView runs again.
 */
public abstract class BaseController<V> {
    private V view;

    public void onTakeView(V view, boolean isViewRecreated) {
        this.view = view;
        // Only a LifecycleOwner view is dropped on its own; any other view stays until onDropView
        // is called.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // The check keeps the destroy of an earlier view from dropping a newer one
                    // taken since.
                    if (BaseController.this.view == owner) onDropView();
                }
            });
        }
    }

    public void onDropView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    /**
     * Shows the error's title and message in a dialog when the view is an activity or an attached fragment.
     */
    public void handleError(ErrorModelNew error) {
        // A fragment stands for its activity, which is null once the fragment is detached, so
        // nothing is shown then.
        Object host = view instanceof Fragment ? ((Fragment) view).getActivity() : view;
        if (host instanceof Context) {
            AppActivity.showIconMessage((Context) host, error.getTitle(), error.getMessage());
        }
    }
}

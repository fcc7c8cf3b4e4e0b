/*
 * Abstract BaseFragment subtype that declares no members of its own.
 */
package com.selnevia.frame.mvp.view;

public abstract class LazyLoadFragment extends BaseFragment {
}

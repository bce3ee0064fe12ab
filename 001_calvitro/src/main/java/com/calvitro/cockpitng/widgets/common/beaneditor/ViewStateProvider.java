package com.calvitro.cockpitng.widgets.common.beaneditor;

/**
 * Interface that returns a specific string identifier of the bean editor state (view state) for further group/field element render
 *
 * @param <T>
 *           the object type
 */
public interface ViewStateProvider<T> {
    /**
     * default view state - in case when there is no view state defined, we assume, it's default state
     */
    String DEFAULT_STATE = "default";

    /**
     * Computing of a view state identifier for a passed object state and the current view state
     *
     * @param objectState
     *           current object state
     * @param viewState
     *           old view state identifier
     * @return the determined view state identifier
     */
    String computeViewState(final ObjectState<T> objectState, final String viewState);
}

/*
 * Marker type for presenters, bounding BaseActivity, BaseFragment and BaseModel.
 */
package com.syvania.mvp.base

interface IPresenter

/*
 * Marker type for views, implemented by BaseActivity and BaseFragment.
 */
package com.syvania.mvp.base

interface IView

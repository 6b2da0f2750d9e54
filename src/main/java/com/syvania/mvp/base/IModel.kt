/*
 * Marker type for models, used as the model bound in BasePresenter.
 */
package com.syvania.mvp.base

interface IModel

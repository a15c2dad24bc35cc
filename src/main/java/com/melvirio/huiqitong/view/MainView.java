/*
 * Adds nothing to UserInfoView, so an implementer needs only setUserInfo plus the base callbacks.
 */
package com.melvirio.huiqitong.view;

public interface MainView extends UserInfoView {
}

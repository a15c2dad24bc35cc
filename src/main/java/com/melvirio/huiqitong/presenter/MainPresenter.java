package com.melvirio.huiqitong.presenter;

/**
 * MainView extends UserInfoView, so the main screen loads the user info the same way the profile
 * screen does: onAttach(view), then getUserInfo().
 */
public class MainPresenter extends UserInfoPresent {

}

package com.admogo;

/**
 * Stand-in for the ad SDK's listener interface, which is not available here. It declares only
 * the callbacks that the activities implement; nothing in this build calls them.
 */
public interface AdMogoListener {

	void onClickAd();

	void onCloseAd();

	void onCloseMogoDialog();

	void onFailedReceiveAd();

	void onReceiveAd();
}

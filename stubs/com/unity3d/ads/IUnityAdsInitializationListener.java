// Stand-in for the Unity Ads SDK's IUnityAdsInitializationListener (the SDK is not served by a
// reachable registry).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}

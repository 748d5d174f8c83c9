// Stand-in for the Unity Ads SDK's UnityAdsShowOptions; the app shows with none set.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}

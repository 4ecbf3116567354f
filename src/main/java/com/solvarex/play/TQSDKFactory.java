/*
 * Supplies the SDK implementation as a new SdkYiJie on each call.
 */
package com.solvarex.play;

import com.solvarex.sdk.SdkYiJie;

public class TQSDKFactory
{
  public static TQSDKInterface CreateSdk()  {
    return new SdkYiJie();
  }
}

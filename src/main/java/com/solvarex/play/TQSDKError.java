/*
 * Integer result codes, 0 to 7, that adapters put in the nCode field of answers to the game. Only
 * Succeed is 0, so any nonzero code is a failure.
 */
package com.solvarex.play;

/**
 * Result codes sent to Unity as nCode.
 */
public class TQSDKError
{
  public static final int Succeed = 0;
  public static final int NotImplement = 1;
  public static final int InitCallFailed = 2;
  public static final int ErrorParm = 3;
  public static final int RechargeFailed = 4;
  public static final int LoginFailed = 5;
  public static final int ReportRoleFailed = 6;
  public static final int ExitFailed = 7;
}

/*
 * Maps each property name to a fixed int id, numbered 0 to 16 in alphabetical order of name, with
 * _all first.
 */
package com.wx.wheelview;

public class BR {
  /**
   * Id 0 is reserved for _all; every other name takes the next integer in sequence.
   */
  public static final int _all = 0;

  public static final int allSelect = 1;

  public static final int deleteMode = 2;

  public static final int imgBean = 3;

  public static final int imgUrl = 4;

  public static final int mBean = 5;

  public static final int msgBean = 6;

  public static final int myInfo = 7;

  public static final int paperType = 8;

  public static final int playBean = 9;

  public static final int selectCount = 10;

  public static final int unreadCount = 11;

  public static final int userBean = 12;

  public static final int userinfo = 13;

  public static final int videoBean = 14;

  public static final int viewModel = 15;

  public static final int viewType = 16;
}

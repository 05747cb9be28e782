package com.xy.fusion;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 */

public final class R {
  private R() {}

  public static final class drawable {
    public static int xyapp_icon=0x7f070175;
    private drawable() {}
  }

  public static final class string {
    public static int app_name=0x7f0e0034;
    public static int game_view_content_description=0x7f0e004d;
    private string() {}
  }
}

package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static final int coordinatorLayoutStyle = 0x7f030114;
    public static final int keylines = 0x7f030214;
    public static final int layout_anchor = 0x7f03021d;
    public static final int layout_anchorGravity = 0x7f03021e;
    public static final int layout_behavior = 0x7f03021f;
    public static final int layout_dodgeInsetEdges = 0x7f030250;
    public static final int layout_insetEdge = 0x7f03025a;
    public static final int layout_keyline = 0x7f03025b;
    public static final int statusBarBackground = 0x7f030364;

    private attr() {}
  }

  public static final class id {
    public static final int bottom = 0x7f080062;
    public static final int end = 0x7f0800ce;
    public static final int left = 0x7f08010f;
    public static final int none = 0x7f080163;
    public static final int right = 0x7f08018c;
    public static final int start = 0x7f0801d0;
    public static final int top = 0x7f080205;

    private id() {}
  }

  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 0x7f1003ff;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CoordinatorLayout = {
      0x7f030214, 0x7f030364
    };
    public static final int CoordinatorLayout_keylines = 0;
    public static final int[] CoordinatorLayout_Layout = {
      0x010100B3, 0x7f03021D, 0x7f03021E, 0x7f03021F, 0x7f030250,
      0x7f03025A, 0x7f03025B
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int CoordinatorLayout_statusBarBackground = 1;

    private styleable() {}
  }
}

/*
 * Groups integer resource IDs by kind into nested classes for animations, attributes, dimensions,
 * drawables, view IDs, layouts, strings and texts, plus Styleable arrays that list attribute IDs
 * for two views along with index constants into those arrays. Every member is static final. The
 * int members are compile-time constants that Java inlines into the classes that use them, so a
 * changed value takes effect in a caller only after that caller is recompiled. No state is held
 * and no code runs beyond building the two arrays.
 */
package app.res;

/**
 * Every resource in your project has a unique integer ID. You can use these IDs to reference
 * resources from your code.
 */

public final class ResourceIds {

  /**
   * Numbered frames have consecutive IDs within each run: anim_page_loading_1 to _8 are 2130903043
   * to 2130903050, and ic_refresh_pic_1 to _5 are 2130903052 to 2130903056. Each is still referred
   * to by its own name.
   */
  public static final class AnimRes {

    public static final int anim_page_loading_1 = 2130903043;

    public static final int anim_page_loading_2 = 2130903044;

    public static final int anim_page_loading_3 = 2130903045;

    public static final int anim_page_loading_4 = 2130903046;

    public static final int anim_page_loading_5 = 2130903047;

    public static final int anim_page_loading_6 = 2130903048;

    public static final int anim_page_loading_7 = 2130903049;

    public static final int anim_page_loading_8 = 2130903050;

    public static final int ic_refresh_pic_1 = 2130903052;

    public static final int ic_refresh_pic_2 = 2130903053;

    public static final int ic_refresh_pic_3 = 2130903054;

    public static final int ic_refresh_pic_4 = 2130903055;

    public static final int ic_refresh_pic_5 = 2130903056;

    public static final int load_more_done = 2130903057;

    public static final int loading_1 = 2130903058;

    public static final int loading_2 = 2130903059;

    public static final int loading_3 = 2130903060;

    public static final int loading_4 = 2130903061;

    public static final int loading_5 = 2130903062;

    public static final int page_loading_wait = 2130903063;
  }

  /**
   * Every attribute ID here also appears in a Styleable array: 2130772253 to 2130772255 in
   * PageLoadingView and 2130772280 to 2130772297 in RefreshLayout. A value changed here must be
   * changed in the matching array element too.
   */
  public static final class AttrRes {

    public static final int background_color = 2130772255;

    public static final int default_to_loading_more_scrolling_duration = 2130772297;

    public static final int default_to_refreshing_scrolling_duration = 2130772292;

    public static final int drag_ratio = 2130772283;

    public static final int load_more_complete_delay_duration = 2130772295;

    public static final int load_more_complete_to_default_scrolling_duration = 2130772296;

    public static final int load_more_enabled = 2130772281;

    public static final int load_more_final_drag_offset = 2130772287;

    public static final int load_more_trigger_offset = 2130772285;

    public static final int refresh_button_text = 2130772253;

    public static final int refresh_complete_delay_duration = 2130772290;

    public static final int refresh_complete_to_default_scrolling_duration = 2130772291;

    public static final int refresh_enabled = 2130772280;

    public static final int refresh_final_drag_offset = 2130772286;

    public static final int refresh_trigger_offset = 2130772284;

    public static final int release_to_loading_more_scrolling_duration = 2130772294;

    public static final int release_to_refreshing_scrolling_duration = 2130772289;

    public static final int show_refresh_button = 2130772254;

    public static final int swipe_style = 2130772282;

    public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772293;

    public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772288;
  }

  /**
   * Dimension IDs. The default refresh and loading offsets are entries separate from the header
   * and footer heights.
   */
  public static final class DimenRes {

    public static final int activity_horizontal_margin = 2131296311;

    public static final int activity_vertical_margin = 2131296312;

    public static final int default_loading_offset = 2131296442;

    public static final int default_refresh_offset = 2131296443;

    public static final int load_more_footer_height_classic = 2131296512;

    public static final int refresh_header_height = 2131296542;
  }

  /**
   * Drawable IDs. anim_page_loading here is a different ID from each anim_page_loading_N frame in
   * AnimRes.
   */
  public static final class DrawableRes {

    public static final int anim_page_loading = 2130837613;

    public static final int anim_refresh_header = 2130837614;

    public static final int bg_button_nor = 2130837629;

    public static final int bg_button_pre = 2130837630;

    public static final int bg_button_selector = 2130837633;

    public static final int bg_foot_loading = 2130837657;

    public static final int bg_head_refresh = 2130837669;

    public static final int progress_large_loading = 2130838854;

    public static final int refresh_header_bg = 2130839109;
  }

  /**
   * View IDs, each used exactly as spelled, in both camelCase and snake_case forms. No two members
   * share a value.
   */
  public static final class IdRes {

    public static final int above = 2131755146;

    public static final int blew = 2131755147;

    public static final int btnRefresh = 2131756205;

    public static final int classic = 2131755148;

    public static final int ivLoadFailed = 2131756500;

    public static final int ivLoading = 2131756498;

    public static final int ivRefresh = 2131756955;

    public static final int rlBg = 2131755533;

    public static final int rlLoadFailed = 2131756499;

    public static final int scale = 2131755149;

    public static final int swipe_load_more_footer = 2131755068;

    public static final int swipe_refresh_header = 2131755069;

    public static final int swipe_target = 2131755070;

    public static final int tvLoadFailed = 2131756501;

    public static final int tvLoadMore = 2131756759;
  }

  /**
   * Layout IDs. Each header and footer layout has a transparent variant whose ID is the next
   * integer, for example 2130969101 and 2130969102 for the footer.
   */
  public static final class LayoutRes {

    public static final int layout_page_loading = 2130968988;

    public static final int load_more_footer_layout = 2130969101;

    public static final int load_more_footer_transparent_layout = 2130969102;

    public static final int refresh_header_layout = 2130969220;

    public static final int refresh_header_transparent_layout = 2130969221;
  }

  /**
   * String IDs. The refresh and load-more directions each have their own entries for the
   * in-progress, done and release labels.
   */
  public static final class StringRes {

    public static final int app_name = 2131361841;

    public static final int other_loadMore = 2131362256;

    public static final int other_load_done = 2131362257;

    public static final int other_loading = 2131362258;

    public static final int other_refresh = 2131364148;

    public static final int other_refresh_done = 2131364149;

    public static final int other_refreshing = 2131364150;

    public static final int toReleaseLoadMore = 2131363255;

    public static final int toReleaseRefresh = 2131364162;
  }

  /**
   * Each index constant must equal the position of its attribute's ID in its array. Reordering an
   * array without renumbering the indices would make every lookup read the wrong attribute. Both
   * arrays are sorted ascending by ID.
   */
  public static final class Styleable {

    /**
     * Attributes that can be used with a PageLoadingView.
     */
    public static final int[] PageLoadingView = new int[] {
        2130772253, 2130772254, 2130772255
    };

    // Indices into PageLoadingView.
    public static final int PageLoadingView_background_color = 2;

    /**
     * Index 0 holds 2130772253, which is AttrRes.refresh_button_text. background_color above is
     * index 2, the last element, 2130772255.
     */
    public static final int PageLoadingView_refresh_button_text = 0;

    /**
     * Index 1 holds 2130772254, which is AttrRes.show_refresh_button.
     */
    public static final int PageLoadingView_show_refresh_button = 1;

    /**
     * Attributes that can be used with a RefreshLayout.
     */
    public static final int[] RefreshLayout = new int[] {
        2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285,
        2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291,
        2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297
    };

    // Indices into RefreshLayout.
    public static final int RefreshLayout_default_to_loading_more_scrolling_duration = 17;

    /**
     * In RefreshLayout, element i is 2130772280 + i for every i from 0 to 17, so index 12 gives
     * 2130772292, which is AttrRes.default_to_refreshing_scrolling_duration.
     */
    public static final int RefreshLayout_default_to_refreshing_scrolling_duration = 12;

    /**
     * 2130772280 + 3 = 2130772283, which is AttrRes.drag_ratio.
     */
    public static final int RefreshLayout_drag_ratio = 3;

    public static final int RefreshLayout_load_more_complete_delay_duration = 15;

    public static final int RefreshLayout_load_more_complete_to_default_scrolling_duration = 16;

    public static final int RefreshLayout_load_more_enabled = 1;

    public static final int RefreshLayout_load_more_final_drag_offset = 7;

    public static final int RefreshLayout_load_more_trigger_offset = 5;

    public static final int RefreshLayout_refresh_complete_delay_duration = 10;

    public static final int RefreshLayout_refresh_complete_to_default_scrolling_duration = 11;

    /**
     * Index 0 is the array's first element, 2130772280, which is AttrRes.refresh_enabled.
     */
    public static final int RefreshLayout_refresh_enabled = 0;

    public static final int RefreshLayout_refresh_final_drag_offset = 6;

    public static final int RefreshLayout_refresh_trigger_offset = 4;

    public static final int RefreshLayout_release_to_loading_more_scrolling_duration = 14;

    public static final int RefreshLayout_release_to_refreshing_scrolling_duration = 9;

    /**
     * 2130772280 + 2 = 2130772282, which is AttrRes.swipe_style.
     */
    public static final int RefreshLayout_swipe_style = 2;

    public static final int RefreshLayout_swiping_to_load_more_to_default_scrolling_duration = 13;

    /**
     * 2130772280 + 8 = 2130772288, which is
     * AttrRes.swiping_to_refresh_to_default_scrolling_duration.
     */
    public static final int RefreshLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
  }

  /**
   * Two text IDs kept apart from StringRes. Their values lie between the highest StringRes ID and
   * the lowest IdRes ID.
   */
  public static final class TextRes {

    public static final int line_bg = 2131689724;

    public static final int load_failed_text = 2131689729;
  }
}

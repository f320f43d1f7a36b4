/*
 * Maps each string resource name to a fixed int identifier that callers pass wherever a string
 * resource id is expected. The class has only static fields, set once by the static block when the
 * class is first initialized, and is never instantiated.
 */
package androidx.appcompat;

/**
 * Final with only a private constructor, so it serves purely as a holder of constants.
 */
public final class R$string {
    /**
     * Declared as blank finals, so each field must be assigned exactly once in the static block;
     * the compiler rejects a second assignment or a missing one.
     */
    public static final int abc_action_bar_home_description;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description;
    public static final int abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint;
    public static final int abc_searchview_description_clear;
    public static final int abc_searchview_description_query;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit;
    public static final int abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description;
    public static final int search_menu_title;

    /**
     * Private and empty, so no instance can be created from outside; all access is through the
     * static fields.
     */
    private R$string() {
    }

    static {
        // Assigned here rather than at the declaration, so these are not compile-time constants
        // and readers load the field value at run time instead of having it inlined.
        abc_action_bar_home_description = 2131820544;
        abc_action_bar_up_description = 2131820545;
        abc_action_menu_overflow_description = 2131820546;
        abc_action_mode_done = 2131820547;
        abc_activity_chooser_view_see_all = 2131820548;
        abc_activitychooserview_choose_application = 2131820549;
        abc_capital_off = 2131820550;
        abc_capital_on = 2131820551;
        abc_menu_alt_shortcut_label = 2131820552;
        abc_menu_ctrl_shortcut_label = 2131820553;
        abc_menu_delete_shortcut_label = 2131820554;
        abc_menu_enter_shortcut_label = 2131820555;
        abc_menu_function_shortcut_label = 2131820556;
        abc_menu_meta_shortcut_label = 2131820557;
        abc_menu_shift_shortcut_label = 2131820558;
        abc_menu_space_shortcut_label = 2131820559;
        abc_menu_sym_shortcut_label = 2131820560;
        abc_prepend_shortcut_label = 2131820561;
        abc_search_hint = 2131820562;
        abc_searchview_description_clear = 2131820563;
        abc_searchview_description_query = 2131820564;
        abc_searchview_description_search = 2131820565;
        abc_searchview_description_submit = 2131820566;
        abc_searchview_description_voice = 2131820567;
        abc_shareactionprovider_share_with = 2131820568;
        abc_shareactionprovider_share_with_application = 2131820569;
        // The ids from here up are consecutive, running from 2131820544 to 2131820570 in
        // declaration order, which makes 27 distinct values.
        abc_toolbar_collapse_description = 2131820570;
        // Not part of that run: 2131820821 is 251 above the last id, so code must not compute ids
        // by offset across the whole set.
        search_menu_title = 2131820821;
    }
}

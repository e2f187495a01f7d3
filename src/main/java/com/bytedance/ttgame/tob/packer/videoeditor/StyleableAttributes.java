/*
 * Holds String arrays of styleable attribute names, one array per group, as interface constants.
 * Every array lists its names in ASCII order, so uppercase letters sort before '_', and '_' sorts
 * before lowercase. Names with an "android_" prefix match the form used in R.styleable names,
 * where the colon of the android: namespace becomes an underscore. Unprefixed names sit beside
 * them, so one group can hold both "alpha" and "android_alpha". Many groups repeat names from
 * others, and two hold identical lists.
 */
package com.bytedance.ttgame.tob.packer.videoeditor;

/**
 * As interface fields, each array is implicitly public, static and final, built once when the
 * interface is initialized, and usable by simple name from any implementing class; the explicit
 * final adds nothing. A name's position is its array index, so inserting a name shifts the index
 * of every later one.
 */
public interface StyleableAttributes {

    /**
     * Twenty-nine unprefixed names; the six contentInset names plus logo, popupTheme, subtitle and
     * title recur in ToolbarAttrs, and homeAsUpIndicator recurs in AppThemeAttrs.
     */
    final String[] ActionBarAttrs = new String[] {
            "background", "backgroundSplit", "backgroundStacked", "contentInsetEnd",
            "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart",
            "contentInsetStartWithNavigation", "customNavigationLayout", "displayOptions", "divider",
            "elevation", "height", "hideOnContentScroll", "homeAsUpIndicator",
            "homeLayout", "icon", "indeterminateProgressStyle", "itemPadding",
            "logo", "navigationMode", "popupTheme", "progressBarPadding",
            "progressBarStyle", "subtitle", "subtitleTextStyle", "title", "titleTextStyle"
    };

    /**
     * A single name, index 0 only; it is also the first entry of CoordinatorLayoutChildAttrs and
     * appears in LinearLayoutChildAttrs.
     */
    final String[] GravityAttrs = new String[] {
            "android_layout_gravity"
    };

    /**
     * Single entry; the same name appears in CardViewAttrs, ConstraintSetAttrs and
     * ConstraintLayoutAttrs.
     */
    final String[] AdapterViewAttrs = new String[] {
            "android_minWidth"
    };

    /**
     * Zero length: a loop over it runs no times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    final String[] EmptyArrayAttrs = new String[0];

    /**
     * Every name here except closeItemLayout also appears in ActionBarAttrs, in the same relative
     * order.
     */
    final String[] ActionModeAttrs = new String[] {
            "background", "backgroundSplit", "closeItemLayout", "height",
            "subtitleTextStyle", "titleTextStyle"
    };

    /**
     * Two unprefixed names, expandActivityOverflowButtonDrawable at index 0 and
     * initialActivityCount at index 1.
     */
    final String[] ActivityChooserViewAttrs = new String[] {
            "expandActivityOverflowButtonDrawable", "initialActivityCount"
    };

    /**
     * Eight names; android_layout sorts first because 'a' precedes 'b', and the same name appears
     * in ViewStubAttrs.
     */
    final String[] AlertDialogAttrs = new String[] {
            "android_layout", "buttonIconDimen", "buttonPanelSideLayout", "listItemLayout",
            "listLayout", "multiChoiceItemLayout", "showTitle", "singleChoiceItemLayout"
    };

    /**
     * Six prefixed names; DrawableAnimationAttrs holds the same six in the same order, but as a
     * separate array object, so the two references are never == to each other.
     */
    final String[] DrawableFadeAttrs = new String[] {
            "android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration",
            "android_variablePadding", "android_visible"
    };

    /**
     * Two names; android_drawable also stands alone in DrawableAttrs and leads TransitionAttrs,
     * and android_id recurs in MenuGroupAttrs, MenuItemAttrs, ConstraintLayoutAttrs and
     * ViewStubAttrs.
     */
    final String[] ViewItemAttrs = new String[] {
            "android_drawable", "android_id"
    };

    /**
     * Four prefixed names; sort order places android_reversible between android_fromId and
     * android_toId.
     */
    final String[] TransitionAttrs = new String[] {
            "android_drawable", "android_fromId", "android_reversible", "android_toId"
    };

    /**
     * One prefixed name and three unprefixed; "android_src" sorts before "srcCompat" since 'a'
     * precedes 's'.
     */
    final String[] ImageViewAttrs = new String[] {
            "android_src", "srcCompat", "tint", "tintMode"
    };

    /**
     * android_thumb also appears in SwitchCompatAttrs; the three tickMark names follow shortest
     * first, since a name sorts before any longer name it prefixes.
     */
    final String[] SeekBarAttrs = new String[] {
            "android_thumb", "tickMark", "tickMarkTint", "tickMarkTintMode"
    };

    /**
     * Six drawable sides in alphabetical order (Bottom, End, Left, Right, Start, Top), then
     * android_textAppearance, which is also index 0 of AppCompatTextViewAttrs.
     */
    final String[] AppCompatTextHelperAttrs = new String[] {
            "android_drawableBottom", "android_drawableEnd", "android_drawableLeft", "android_drawableRight",
            "android_drawableStart", "android_drawableTop", "android_textAppearance"
    };

    /**
     * Eleven names, one prefixed; the five autoSize names sit together, and fontFamily and
     * textAllCaps recur in TextAppearanceAttrs.
     */
    final String[] AppCompatTextViewAttrs = new String[] {
            "android_textAppearance", "autoSizeMaxTextSize", "autoSizeMinTextSize", "autoSizePresetSizes",
            "autoSizeStepGranularity", "autoSizeTextType", "firstBaselineToTopHeight", "fontFamily",
            "lastBaselineToBottomHeight", "lineHeight", "textAllCaps"
    };

    /**
     * The largest group, 121 names, of which only android_windowAnimationStyle and
     * android_windowIsFloating carry the prefix. Case-sensitive ordering puts
     * dropDownListViewStyle before dropdownListPreferredItemHeight because 'D' sorts before 'd'.
     */
    final String[] AppThemeAttrs = new String[] {
            "actionBarDivider", "actionBarItemBackground", "actionBarPopupTheme", "actionBarSize",
            "actionBarSplitStyle", "actionBarStyle", "actionBarTabBarStyle", "actionBarTabStyle",
            "actionBarTabTextStyle", "actionBarTheme", "actionBarWidgetTheme", "actionButtonStyle",
            "actionDropDownStyle", "actionMenuTextAppearance", "actionMenuTextColor", "actionModeBackground",
            "actionModeCloseButtonStyle", "actionModeCloseDrawable", "actionModeCopyDrawable", "actionModeCutDrawable",
            "actionModeFindDrawable", "actionModePasteDrawable", "actionModePopupWindowStyle", "actionModeSelectAllDrawable",
            "actionModeShareDrawable", "actionModeSplitBackground", "actionModeStyle", "actionModeWebSearchDrawable",
            "actionOverflowButtonStyle", "actionOverflowMenuStyle", "activityChooserViewStyle", "alertDialogButtonGroupStyle",
            "alertDialogCenterButtons", "alertDialogStyle", "alertDialogTheme", "android_windowAnimationStyle",
            "android_windowIsFloating", "autoCompleteTextViewStyle", "borderlessButtonStyle", "buttonBarButtonStyle",
            "buttonBarNegativeButtonStyle", "buttonBarNeutralButtonStyle", "buttonBarPositiveButtonStyle", "buttonBarStyle",
            "buttonStyle", "buttonStyleSmall", "checkboxStyle", "checkedTextViewStyle",
            "colorAccent", "colorBackgroundFloating", "colorButtonNormal", "colorControlActivated",
            "colorControlHighlight", "colorControlNormal", "colorError", "colorPrimary",
            "colorPrimaryDark", "colorSwitchThumbNormal", "controlBackground", "dialogCornerRadius",
            "dialogPreferredPadding", "dialogTheme", "dividerHorizontal", "dividerVertical",
            "dropDownListViewStyle", "dropdownListPreferredItemHeight", "editTextBackground", "editTextColor",
            "editTextStyle", "homeAsUpIndicator", "imageButtonStyle", "listChoiceBackgroundIndicator",
            "listDividerAlertDialog", "listMenuViewStyle", "listPopupWindowStyle", "listPreferredItemHeight",
            "listPreferredItemHeightLarge", "listPreferredItemHeightSmall", "listPreferredItemPaddingLeft", "listPreferredItemPaddingRight",
            "panelBackground", "panelMenuListTheme", "panelMenuListWidth", "popupMenuStyle",
            "popupWindowStyle", "radioButtonStyle", "ratingBarStyle", "ratingBarStyleIndicator",
            "ratingBarStyleSmall", "searchViewStyle", "seekBarStyle", "selectableItemBackground",
            "selectableItemBackgroundBorderless", "spinnerDropDownItemStyle", "spinnerStyle", "switchStyle",
            "textAppearanceLargePopupMenu", "textAppearanceListItem", "textAppearanceListItemSecondary", "textAppearanceListItemSmall",
            "textAppearancePopupMenuHeader", "textAppearanceSearchResultSubtitle", "textAppearanceSearchResultTitle", "textAppearanceSmallPopupMenu",
            "textColorAlertDialogListItem", "textColorSearchUrl", "toolbarNavigationButtonStyle", "toolbarStyle",
            "tooltipForegroundColor", "tooltipFrameBackground", "viewInflaterClass", "windowActionBar",
            "windowActionBarOverlay", "windowActionModeOverlay", "windowFixedHeightMajor", "windowFixedHeightMinor",
            "windowFixedWidthMajor", "windowFixedWidthMinor", "windowMinWidthMajor", "windowMinWidthMinor",
            "windowNoTitle"
    };

    /**
     * Single unprefixed name at index 0.
     */
    final String[] StackAttrs = new String[] {
            "allowStacking"
    };

    /**
     * Thirteen names: two prefixed size limits, six card names, then contentPadding and its four
     * sides, with the bare name first because it prefixes the others.
     */
    final String[] CardViewAttrs = new String[] {
            "android_minHeight", "android_minWidth", "cardBackgroundColor", "cardCornerRadius",
            "cardElevation", "cardMaxElevation", "cardPreventCornerOverlap", "cardUseCompatPadding",
            "contentPadding", "contentPaddingBottom", "contentPaddingLeft", "contentPaddingRight",
            "contentPaddingTop"
    };

    /**
     * Holds both alpha forms; "alpha" precedes "android_alpha" because 'l' sorts before 'n' at the
     * second character.
     */
    final String[] ColorStateAttrs = new String[] {
            "alpha", "android_alpha", "android_color"
    };

    /**
     * android_button sorts first ('a' before 'b'), followed by buttonTint and its longer
     * buttonTintMode.
     */
    final String[] CompoundButtonAttrs = new String[] {
            "android_button", "buttonTint", "buttonTintMode"
    };

    /**
     * Sixty names: five prefixed size and orientation names, then constraint, barrier, chain,
     * editor and goneMargin names, including constraintSet and layout_optimizationLevel, which
     * ConstraintLayoutAttrs lacks. constraintSet precedes constraint_referenced_ids because 'S'
     * sorts before '_'.
     */
    final String[] ConstraintSetAttrs = new String[] {
            "android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth",
            "android_orientation", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl",
            "constraintSet", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth",
            "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf",
            "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius",
            "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin",
            "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max",
            "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle",
            "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf",
            "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf",
            "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf",
            "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default",
            "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX",
            "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft",
            "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop", "layout_optimizationLevel"
    };

    /**
     * Two unprefixed names, content at index 0 and emptyVisibility at index 1.
     */
    final String[] ContentEmptyAttrs = new String[] {
            "content", "emptyVisibility"
    };

    /**
     * Eighty names: twenty-seven prefixed view properties from android_alpha to
     * android_visibility, then fifty-three unprefixed names, all of which also appear in
     * ConstraintSetAttrs.
     */
    final String[] ConstraintLayoutAttrs = new String[] {
            "android_alpha", "android_elevation", "android_id", "android_layout_height",
            "android_layout_marginBottom", "android_layout_marginEnd", "android_layout_marginLeft", "android_layout_marginRight",
            "android_layout_marginStart", "android_layout_marginTop", "android_layout_width", "android_maxHeight",
            "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation",
            "android_rotation", "android_rotationX", "android_rotationY", "android_scaleX",
            "android_scaleY", "android_transformPivotX", "android_transformPivotY", "android_translationX",
            "android_translationY", "android_translationZ", "android_visibility", "barrierAllowsGoneWidgets",
            "barrierDirection", "chainUseRtl", "constraint_referenced_ids", "layout_constrainedHeight",
            "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator",
            "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle",
            "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf",
            "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default",
            "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias",
            "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf",
            "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf",
            "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf",
            "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight",
            "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent",
            "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd",
            "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop"
    };

    /**
     * Two unprefixed names; the plural keylines is here, while CoordinatorLayoutChildAttrs holds
     * layout_keyline.
     */
    final String[] CoordinatorLayoutAttrs = new String[] {
            "keylines", "statusBarBackground"
    };

    /**
     * Seven names; android_layout_gravity sorts first and matches GravityAttrs, and the six
     * layout_ names follow alphabetically.
     */
    final String[] CoordinatorLayoutChildAttrs = new String[] {
            "android_layout_gravity", "layout_anchor", "layout_anchorGravity", "layout_behavior",
            "layout_dodgeInsetEdges", "layout_insetEdge", "layout_keyline"
    };

    /**
     * Eight unprefixed names; arrowHeadLength precedes arrowShaftLength at 'H' versus 'S'.
     */
    final String[] DrawerArrowToggleAttrs = new String[] {
            "arrowHeadLength", "arrowShaftLength", "barLength", "color",
            "drawableSize", "gapBetweenBars", "spinBars", "thickness"
    };

    /**
     * Six names sharing the fontProvider prefix, ordered by suffix: Authority, Certs,
     * FetchStrategy, FetchTimeout, Package, Query.
     */
    final String[] FontFamilyAttrs = new String[] {
            "fontProviderAuthority", "fontProviderCerts", "fontProviderFetchStrategy", "fontProviderFetchTimeout",
            "fontProviderPackage", "fontProviderQuery"
    };

    /**
     * Ten names in five pairs: each prefixed name (android_font, android_fontStyle,
     * android_fontVariationSettings, android_fontWeight, android_ttcIndex) has an unprefixed twin,
     * and sorting puts all five prefixed ones first.
     */
    final String[] FontFamilyFontAttrs = new String[] {
            "android_font", "android_fontStyle", "android_fontVariationSettings", "android_fontWeight",
            "android_ttcIndex", "font", "fontStyle", "fontVariationSettings",
            "fontWeight", "ttcIndex"
    };

    /**
     * Twelve prefixed names; in each of center, end and start, the Color name comes before X and Y
     * because 'C' sorts before 'X'.
     */
    final String[] GradientAttrs = new String[] {
            "android_centerColor", "android_centerX", "android_centerY", "android_endColor",
            "android_endX", "android_endY", "android_gradientRadius", "android_startColor",
            "android_startX", "android_startY", "android_tileMode", "android_type"
    };

    /**
     * Two prefixed names, android_color then android_offset.
     */
    final String[] GradientColorItemAttrs = new String[] {
            "android_color", "android_offset"
    };

    /**
     * Single name; android_orientation also appears in LinearLayoutAttrs, RecyclerViewAttrs,
     * ConstraintSetAttrs and ConstraintLayoutAttrs.
     */
    final String[] OrientationAttrs = new String[] {
            "android_orientation"
    };

    /**
     * Nine names: five prefixed, then four unprefixed, with divider before dividerPadding since a
     * name sorts before its extensions.
     */
    final String[] LinearLayoutAttrs = new String[] {
            "android_baselineAligned", "android_baselineAlignedChildIndex", "android_gravity", "android_orientation",
            "android_weightSum", "divider", "dividerPadding", "measureWithLargestChild",
            "showDividers"
    };

    /**
     * Four prefixed layout_ names; android_layout_gravity is shared with GravityAttrs and
     * CoordinatorLayoutChildAttrs.
     */
    final String[] LinearLayoutChildAttrs = new String[] {
            "android_layout_gravity", "android_layout_height", "android_layout_weight", "android_layout_width"
    };

    /**
     * Two prefixed offsets, Horizontal before Vertical.
     */
    final String[] ListPopupWindowAttrs = new String[] {
            "android_dropDownHorizontalOffset", "android_dropDownVerticalOffset"
    };

    /**
     * Six prefixed names; all but android_checkableBehavior also appear in MenuItemAttrs.
     */
    final String[] MenuGroupAttrs = new String[] {
            "android_checkableBehavior", "android_enabled", "android_id", "android_menuCategory",
            "android_orderInCategory", "android_visible"
    };

    /**
     * Twenty-three names; unprefixed alphabeticModifiers sorts between actionViewClass and
     * android_alphabeticShortcut because "al" precedes "an", and android_checkable precedes
     * android_checked at 'a' versus 'e'.
     */
    final String[] MenuItemAttrs = new String[] {
            "actionLayout", "actionProviderClass", "actionViewClass", "alphabeticModifiers",
            "android_alphabeticShortcut", "android_checkable", "android_checked", "android_enabled",
            "android_icon", "android_id", "android_menuCategory", "android_numericShortcut",
            "android_onClick", "android_orderInCategory", "android_title", "android_titleCondensed",
            "android_visible", "contentDescription", "iconTint", "iconTintMode",
            "numericModifiers", "showAsAction", "tooltipText"
    };

    /**
     * Nine names: seven prefixed, then preserveIconSpacing and subMenuArrow;
     * android_windowAnimationStyle recurs in AppThemeAttrs.
     */
    final String[] MenuViewAttrs = new String[] {
            "android_headerBackground", "android_horizontalDivider", "android_itemBackground", "android_itemIconDisabledAlpha",
            "android_itemTextAppearance", "android_verticalDivider", "android_windowAnimationStyle", "preserveIconSpacing",
            "subMenuArrow"
    };

    /**
     * Three names; android_popupBackground also appears in SpinnerAttrs, and the unprefixed
     * overlapAnchor sorts last.
     */
    final String[] PopupWindowBackgroundAttrs = new String[] {
            "android_popupAnimationStyle", "android_popupBackground", "overlapAnchor"
    };

    /**
     * Single name written with underscores but without the android_ prefix.
     */
    final String[] PopupWindowAttrs = new String[] {
            "state_above_anchor"
    };

    /**
     * Two unprefixed names, paddingBottomNoButtons then paddingTopNoTitle.
     */
    final String[] ButtonBarLayoutAttrs = new String[] {
            "paddingBottomNoButtons", "paddingTopNoTitle"
    };

    /**
     * Eleven names: two prefixed, then fastScrollEnabled, four fastScroll drawable names ordered
     * Horizontal before Vertical and Thumb before Track, then layoutManager through stackFromEnd.
     */
    final String[] RecyclerViewAttrs = new String[] {
            "android_descendantFocusability", "android_orientation", "fastScrollEnabled", "fastScrollHorizontalThumbDrawable",
            "fastScrollHorizontalTrackDrawable", "fastScrollVerticalThumbDrawable", "fastScrollVerticalTrackDrawable", "layoutManager",
            "reverseLayout", "spanCount", "stackFromEnd"
    };

    /**
     * Seventeen names: four prefixed, then thirteen unprefixed from closeIcon to voiceIcon;
     * android_maxWidth also appears in both constraint groups.
     */
    final String[] SearchViewAttrs = new String[] {
            "android_focusable", "android_imeOptions", "android_inputType", "android_maxWidth",
            "closeIcon", "commitIcon", "defaultQueryHint", "goIcon",
            "iconifiedByDefault", "layout", "queryBackground", "queryHint",
            "searchHintIcon", "searchIcon", "submitBackground", "suggestionRowLayout",
            "voiceIcon"
    };

    /**
     * Five names; popupTheme, shared with ActionBarAttrs and ToolbarAttrs, sorts after the four
     * prefixed ones.
     */
    final String[] SpinnerAttrs = new String[] {
            "android_dropDownWidth", "android_entries", "android_popupBackground", "android_prompt",
            "popupTheme"
    };

    /**
     * Same six names, in the same order, as DrawableFadeAttrs; writing an element of one array
     * leaves the other unchanged.
     */
    final String[] DrawableAnimationAttrs = new String[] {
            "android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration",
            "android_variablePadding", "android_visible"
    };

    /**
     * Single prefixed name, also the first entry of ViewItemAttrs and TransitionAttrs.
     */
    final String[] DrawableAttrs = new String[] {
            "android_drawable"
    };

    /**
     * Fourteen names: three prefixed, then eleven unprefixed; thumbTextPadding sorts before
     * thumbTint at 'e' versus 'i'.
     */
    final String[] SwitchCompatAttrs = new String[] {
            "android_textOff", "android_textOn", "android_thumb", "showText",
            "splitTrack", "switchMinWidth", "switchPadding", "switchTextAppearance",
            "thumbTextPadding", "thumbTint", "thumbTintMode", "track",
            "trackTint", "trackTintMode"
    };

    /**
     * Thirteen names; android_fontFamily and fontFamily both appear, the prefixed one first, and
     * the four shadow names sit together.
     */
    final String[] TextAppearanceAttrs = new String[] {
            "android_fontFamily", "android_shadowColor", "android_shadowDx", "android_shadowDy",
            "android_shadowRadius", "android_textColor", "android_textColorHint", "android_textColorLink",
            "android_textSize", "android_textStyle", "android_typeface", "fontFamily",
            "textAllCaps"
    };

    /**
     * Twenty-nine names, two prefixed; titleMarginTop precedes titleMargins because uppercase 'T'
     * sorts before lowercase 's'.
     */
    final String[] ToolbarAttrs = new String[] {
            "android_gravity", "android_minHeight", "buttonGravity", "collapseContentDescription",
            "collapseIcon", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft",
            "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "logo",
            "logoDescription", "maxButtonHeight", "navigationContentDescription", "navigationIcon",
            "popupTheme", "subtitle", "subtitleTextAppearance", "subtitleTextColor",
            "title", "titleMargin", "titleMarginBottom", "titleMarginEnd",
            "titleMarginStart", "titleMarginTop", "titleMargins", "titleTextAppearance",
            "titleTextColor"
    };

    /**
     * Five names holding both android_theme and theme, with paddingEnd and paddingStart sorted
     * between them.
     */
    final String[] FocusableThemeAttrs = new String[] {
            "android_focusable", "android_theme", "paddingEnd", "paddingStart",
            "theme"
    };

    /**
     * One prefixed name, then backgroundTint and its longer backgroundTintMode.
     */
    final String[] ViewBackgroundAttrs = new String[] {
            "android_background", "backgroundTint", "backgroundTintMode"
    };

    /**
     * Three prefixed names; android_layout also appears in AlertDialogAttrs, and android_id in
     * several other groups.
     */
    final String[] ViewStubAttrs = new String[] {
            "android_id", "android_inflatedId", "android_layout"
    };

}

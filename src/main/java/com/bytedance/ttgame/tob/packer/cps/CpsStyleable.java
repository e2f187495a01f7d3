/*
 * Holds Android widget and theme styleable attribute names as string arrays, one array per
 * styleable, so a name's position in its array is its index. Interface fields are implicitly
 * public, static and final, so every class that implements or names CpsStyleable sees the same
 * arrays. Names within an array run in ascending character order, with uppercase sorting before
 * underscore and underscore before lowercase, and that order fixes every index; inserting a name
 * out of order would shift all later indices. Entries beginning with android_ stand for
 * framework-namespace attributes, written with an underscore where the namespace colon would be.
 */
package com.bytedance.ttgame.tob.packer.cps;

public interface CpsStyleable {
    /**
     * 29 names, indices 0 to 28; for example background is index 0, height is 13 and
     * titleTextStyle is 28.
     */
    String[] ActionBarAttrs = {"background", "backgroundSplit", "backgroundStacked", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "customNavigationLayout", "displayOptions", "divider", "elevation", "height", "hideOnContentScroll", "homeAsUpIndicator", "homeLayout", "icon", "indeterminateProgressStyle", "itemPadding", "logo", "navigationMode", "popupTheme", "progressBarPadding", "progressBarStyle", "subtitle", "subtitleTextStyle", "title", "titleTextStyle"};
    /**
     * A single entry, so android_layout_gravity sits at index 0 and the array length is 1.
     */
    String[] ActionBarLayoutAttrs = {"android_layout_gravity"};
    String[] ActionMenuItemViewAttrs = {"android_minWidth"};
    /**
     * Shares background, backgroundSplit, height and the two text-style names with ActionBarAttrs,
     * but the indices differ: height is 3 here rather than 13.
     */
    String[] ActionModeAttrs = {"background", "backgroundSplit", "closeItemLayout", "height", "subtitleTextStyle", "titleTextStyle"};
    String[] ActivityChooserViewAttrs = {"expandActivityOverflowButtonDrawable", "initialActivityCount"};
    /**
     * Uppercase B sorts before T, so paddingBottomNoButtons is index 0 and paddingTopNoTitle is
     * index 1.
     */
    String[] AlertDialogAttrs = {"paddingBottomNoButtons", "paddingTopNoTitle"};
    /**
     * android_layout comes first because the android_ prefix sorts before the button names;
     * showTitle lands at index 6 and singleChoiceItemLayout at 7.
     */
    String[] AlertDialogLayoutAttrs = {"android_layout", "buttonIconDimen", "buttonPanelSideLayout", "listItemLayout", "listLayout", "multiChoiceItemLayout", "showTitle", "singleChoiceItemLayout"};
    /**
     * Holds the same six names in the same order as StateListDrawable, so the two arrays give
     * matching indices.
     */
    String[] AnimatedStateListDrawableAttrs = {"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};
    String[] AnimatedStateListDrawableItemAttrs = {"android_drawable", "android_id"};
    String[] AnimatedStateListDrawableTransitionAttrs = {"android_drawable", "android_fromId", "android_reversible", "android_toId"};
    /**
     * android_src precedes srcCompat, so index 0 holds the framework source attribute and index 1
     * the compat one.
     */
    String[] AppCompatImageViewAttrs = {"android_src", "srcCompat", "tint", "tintMode"};
    String[] AppCompatSeekBarAttrs = {"android_thumb", "tickMark", "tickMarkTint", "tickMarkTintMode"};
    /**
     * 11 names: the framework android_textAppearance leads at index 0 and textAllCaps closes at
     * index 10.
     */
    String[] AppCompatTextViewAttrs = {"android_textAppearance", "autoSizeMaxTextSize", "autoSizeMinTextSize", "autoSizePresetSizes", "autoSizeStepGranularity", "autoSizeTextType", "firstBaselineToTopHeight", "fontFamily", "lastBaselineToBottomHeight", "lineHeight", "textAllCaps"};
    /**
     * Framework attributes only: the six compound drawable sides sorted Bottom, End, Left, Right,
     * Start, Top, then android_textAppearance at index 6.
     */
    String[] AppCompatTextViewHelper = {"android_drawableBottom", "android_drawableEnd", "android_drawableLeft", "android_drawableRight", "android_drawableStart", "android_drawableTop", "android_textAppearance"};
    /**
     * The longest list here; the two android_window entries sit between alertDialogTheme and
     * autoCompleteTextViewStyle because "an" sorts after "al" and before "au".
     */
    String[] AppThemeAttrs = {"actionBarDivider", "actionBarItemBackground", "actionBarPopupTheme", "actionBarSize", "actionBarSplitStyle", "actionBarStyle", "actionBarTabBarStyle", "actionBarTabStyle", "actionBarTabTextStyle", "actionBarTheme", "actionBarWidgetTheme", "actionButtonStyle", "actionDropDownStyle", "actionMenuTextAppearance", "actionMenuTextColor", "actionModeBackground", "actionModeCloseButtonStyle", "actionModeCloseDrawable", "actionModeCopyDrawable", "actionModeCutDrawable", "actionModeFindDrawable", "actionModePasteDrawable", "actionModePopupWindowStyle", "actionModeSelectAllDrawable", "actionModeShareDrawable", "actionModeSplitBackground", "actionModeStyle", "actionModeWebSearchDrawable", "actionOverflowButtonStyle", "actionOverflowMenuStyle", "activityChooserViewStyle", "alertDialogButtonGroupStyle", "alertDialogCenterButtons", "alertDialogStyle", "alertDialogTheme", "android_windowAnimationStyle", "android_windowIsFloating", "autoCompleteTextViewStyle", "borderlessButtonStyle", "buttonBarButtonStyle", "buttonBarNegativeButtonStyle", "buttonBarNeutralButtonStyle", "buttonBarPositiveButtonStyle", "buttonBarStyle", "buttonStyle", "buttonStyleSmall", "checkboxStyle", "checkedTextViewStyle", "colorAccent", "colorBackgroundFloating", "colorButtonNormal", "colorControlActivated", "colorControlHighlight", "colorControlNormal", "colorError", "colorPrimary", "colorPrimaryDark", "colorSwitchThumbNormal", "controlBackground", "dialogCornerRadius", "dialogPreferredPadding", "dialogTheme", "dividerHorizontal", "dividerVertical", "dropDownListViewStyle", "dropdownListPreferredItemHeight", "editTextBackground", "editTextColor", "editTextStyle", "homeAsUpIndicator", "imageButtonStyle", "listChoiceBackgroundIndicator", "listDividerAlertDialog", "listMenuViewStyle", "listPopupWindowStyle", "listPreferredItemHeight", "listPreferredItemHeightLarge", "listPreferredItemHeightSmall", "listPreferredItemPaddingLeft", "listPreferredItemPaddingRight", "panelBackground", "panelMenuListTheme", "panelMenuListWidth", "popupMenuStyle", "popupWindowStyle", "radioButtonStyle", "ratingBarStyle", "ratingBarStyleIndicator", "ratingBarStyleSmall", "searchViewStyle", "seekBarStyle", "selectableItemBackground", "selectableItemBackgroundBorderless", "spinnerDropDownItemStyle", "spinnerStyle", "switchStyle", "textAppearanceLargePopupMenu", "textAppearanceListItem", "textAppearanceListItemSecondary", "textAppearanceListItemSmall", "textAppearancePopupMenuHeader", "textAppearanceSearchResultSubtitle", "textAppearanceSearchResultTitle", "textAppearanceSmallPopupMenu", "textColorAlertDialogListItem", "textColorSearchUrl", "toolbarNavigationButtonStyle", "toolbarStyle", "tooltipForegroundColor", "tooltipFrameBackground", "viewInflaterClass", "windowActionBar", "windowActionBarOverlay", "windowActionModeOverlay", "windowFixedHeightMajor", "windowFixedHeightMinor", "windowFixedWidthMajor", "windowFixedWidthMinor", "windowMinWidthMajor", "windowMinWidthMinor", "windowNoTitle"};
    String[] ButtonBarLayoutAttrs = {"allowStacking"};
    /**
     * android_minHeight and android_minWidth take indices 0 and 1, ahead of every card and content
     * attribute.
     */
    String[] CardViewAttrs = {"android_minHeight", "android_minWidth", "cardBackgroundColor", "cardCornerRadius", "cardElevation", "cardMaxElevation", "cardPreventCornerOverlap", "cardUseCompatPadding", "contentPadding", "contentPaddingBottom", "contentPaddingLeft", "contentPaddingRight", "contentPaddingTop"};
    /**
     * alpha precedes android_alpha because "l" sorts before "n", so the plain and framework alpha
     * names sit at indices 0 and 1.
     */
    String[] ColorStateListItemAttrs = {"alpha", "android_alpha", "android_color"};
    String[] CompoundButtonAttrs = {"android_button", "buttonTint", "buttonTintMode"};
    /**
     * Overlaps heavily with ConstraintLayout_Layout but also carries 27 framework view attributes
     * such as alpha, rotation, scale and translation, so its layout_constraint names start at a
     * higher index than they do there.
     */
    String[] ConstraintLayoutAttrs = {"android_alpha", "android_elevation", "android_id", "android_layout_height", "android_layout_marginBottom", "android_layout_marginEnd", "android_layout_marginLeft", "android_layout_marginRight", "android_layout_marginStart", "android_layout_marginTop", "android_layout_width", "android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "android_rotation", "android_rotationX", "android_rotationY", "android_scaleX", "android_scaleY", "android_transformPivotX", "android_transformPivotY", "android_translationX", "android_translationY", "android_translationZ", "android_visibility", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop"};
    /**
     * constraintSet precedes constraint_referenced_ids because uppercase S sorts before
     * underscore; constraintSet and the final layout_optimizationLevel are both absent from
     * ConstraintLayoutAttrs.
     */
    String[] ConstraintLayout_Layout = {"android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraintSet", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop", "layout_optimizationLevel"};
    String[] ConstraintLayout_placeholder = {"content", "emptyVisibility"};
    String[] CoordinatorLayoutAttrs = {"keylines", "statusBarBackground"};
    /**
     * android_layout_gravity leads and the layout_ names follow in order, so layout_keyline is the
     * last index, 6.
     */
    String[] CoordinatorLayoutChildAttrs = {"android_layout_gravity", "layout_anchor", "layout_anchorGravity", "layout_behavior", "layout_dodgeInsetEdges", "layout_insetEdge", "layout_keyline"};
    String[] DrawerArrowToggleAttrs = {"arrowHeadLength", "arrowShaftLength", "barLength", "color", "drawableSize", "gapBetweenBars", "spinBars", "thickness"};
    /**
     * Zero-length rather than null, so its length reads 0 and a loop over it runs no times without
     * a null check.
     */
    String[] EmptyStyleable = new String[0];
    /**
     * Only the font provider names; the per-font attributes are held separately in FontFamilyFont.
     */
    String[] FontFamily = {"fontProviderAuthority", "fontProviderCerts", "fontProviderFetchStrategy", "fontProviderFetchTimeout", "fontProviderPackage", "fontProviderQuery"};
    /**
     * Each of the five names appears twice, once with the android_ prefix and once bare; the
     * prefixed set fills indices 0 to 4 and the bare set fills 5 to 9.
     */
    String[] FontFamilyFont = {"android_font", "android_fontStyle", "android_fontVariationSettings", "android_fontWeight", "android_ttcIndex", "font", "fontStyle", "fontVariationSettings", "fontWeight", "ttcIndex"};
    /**
     * 12 framework gradient attributes; android_type is last at index 11.
     */
    String[] GradientColor = {"android_centerColor", "android_centerX", "android_centerY", "android_endColor", "android_endX", "android_endY", "android_gradientRadius", "android_startColor", "android_startX", "android_startY", "android_tileMode", "android_type"};
    String[] GradientColorItem = {"android_color", "android_offset"};
    /**
     * The framework attributes take indices 0 to 4, then the unprefixed divider options run from 5
     * to 8.
     */
    String[] LinearLayoutCompat = {"android_baselineAligned", "android_baselineAlignedChildIndex", "android_gravity", "android_orientation", "android_weightSum", "divider", "dividerPadding", "measureWithLargestChild", "showDividers"};
    String[] LinearLayoutCompat_Layout = {"android_layout_gravity", "android_layout_height", "android_layout_weight", "android_layout_width"};
    String[] ListPopupWindowAttrs = {"android_dropDownHorizontalOffset", "android_dropDownVerticalOffset"};
    String[] MenuGroupAttrs = {"android_checkableBehavior", "android_enabled", "android_id", "android_menuCategory", "android_orderInCategory", "android_visible"};
    /**
     * 23 names; alphabeticModifiers sits before android_alphabeticShortcut because "l" sorts
     * before "n".
     */
    String[] MenuItemAttrs = {"actionLayout", "actionProviderClass", "actionViewClass", "alphabeticModifiers", "android_alphabeticShortcut", "android_checkable", "android_checked", "android_enabled", "android_icon", "android_id", "android_menuCategory", "android_numericShortcut", "android_onClick", "android_orderInCategory", "android_title", "android_titleCondensed", "android_visible", "contentDescription", "iconTint", "iconTintMode", "numericModifiers", "showAsAction", "tooltipText"};
    /**
     * The framework attributes fill indices 0 to 6; preserveIconSpacing and subMenuArrow follow at
     * 7 and 8.
     */
    String[] MenuView = {"android_headerBackground", "android_horizontalDivider", "android_itemBackground", "android_itemIconDisabledAlpha", "android_itemTextAppearance", "android_verticalDivider", "android_windowAnimationStyle", "preserveIconSpacing", "subMenuArrow"};
    String[] OrientationAttrs = {"android_orientation"};
    String[] PopupWindowAttrs = {"android_popupAnimationStyle", "android_popupBackground", "overlapAnchor"};
    String[] PopupWindowBackgroundStates = {"state_above_anchor"};
    /**
     * 11 names; spanCount is index 9 and stackFromEnd is index 10.
     */
    String[] RecyclerView = {"android_descendantFocusability", "android_orientation", "fastScrollEnabled", "fastScrollHorizontalThumbDrawable", "fastScrollHorizontalTrackDrawable", "fastScrollVerticalThumbDrawable", "fastScrollVerticalTrackDrawable", "layoutManager", "reverseLayout", "spanCount", "stackFromEnd"};
    /**
     * Four framework attributes lead, so closeIcon starts the unprefixed names at index 4.
     */
    String[] SearchView = {"android_focusable", "android_imeOptions", "android_inputType", "android_maxWidth", "closeIcon", "commitIcon", "defaultQueryHint", "goIcon", "iconifiedByDefault", "layout", "queryBackground", "queryHint", "searchHintIcon", "searchIcon", "submitBackground", "suggestionRowLayout", "voiceIcon"};
    /**
     * popupTheme comes after android_prompt because every android_ name sorts ahead of "p".
     */
    String[] Spinner = {"android_dropDownWidth", "android_entries", "android_popupBackground", "android_prompt", "popupTheme"};
    String[] StateListDrawable = {"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};
    String[] StateListDrawableItem = {"android_drawable"};
    /**
     * 14 names: the framework text and thumb attributes take indices 0 to 2, and trackTintMode
     * ends the list at 13.
     */
    String[] SwitchCompat = {"android_textOff", "android_textOn", "android_thumb", "showText", "splitTrack", "switchMinWidth", "switchPadding", "switchTextAppearance", "thumbTextPadding", "thumbTint", "thumbTintMode", "track", "trackTint", "trackTintMode"};
    /**
     * fontFamily and textAllCaps follow all eleven android_ names at indices 11 and 12;
     * android_fontFamily is a separate entry at index 0.
     */
    String[] TextAppearance = {"android_fontFamily", "android_shadowColor", "android_shadowDx", "android_shadowDy", "android_shadowRadius", "android_textColor", "android_textColorHint", "android_textColorLink", "android_textSize", "android_textStyle", "android_typeface", "fontFamily", "textAllCaps"};
    /**
     * titleMarginTop precedes titleMargins because uppercase T sorts before lowercase s.
     */
    String[] Toolbar = {"android_gravity", "android_minHeight", "buttonGravity", "collapseContentDescription", "collapseIcon", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "logo", "logoDescription", "maxButtonHeight", "navigationContentDescription", "navigationIcon", "popupTheme", "subtitle", "subtitleTextAppearance", "subtitleTextColor", "title", "titleMargin", "titleMarginBottom", "titleMarginEnd", "titleMarginStart", "titleMarginTop", "titleMargins", "titleTextAppearance", "titleTextColor"};
    /**
     * theme appears twice, as android_theme at index 1 and as bare theme at index 4.
     */
    String[] View = {"android_focusable", "android_theme", "paddingEnd", "paddingStart", "theme"};
    String[] ViewBackgroundHelper = {"android_background", "backgroundTint", "backgroundTintMode"};
    /**
     * android_inflatedId falls between android_id and android_layout, at index 1.
     */
    String[] ViewStubCompat = {"android_id", "android_inflatedId", "android_layout"};
}

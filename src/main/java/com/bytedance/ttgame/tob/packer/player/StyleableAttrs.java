/*
 * Holds fixed tables of attribute names as String arrays, one per widget or style group, with no
 * methods or logic around them. Interface fields are implicitly public, static and final, so an
 * implementing class can read them unqualified. Every array lists its names in ascending ordinal
 * String order, where an underscore sorts after capital letters and before lower-case ones, and no
 * array repeats a name within itself. Names prefixed android_ are entries distinct from an
 * unprefixed name with the same tail, and many names recur across arrays as separate entries.
 */
package com.bytedance.ttgame.tob.packer.player;

public interface StyleableAttrs {

   /**
    * The longest table: dropDownListViewStyle precedes dropdownListPreferredItemHeight because
    * capital D sorts before lower-case d, and alertDialogTheme precedes
    * android_windowAnimationStyle because l sorts before n. Only two names here carry the android_
    * prefix, and a new name must go at its sorted place, which shifts each later index by one.
    */
   public static final String[] appThemeAttrs = new String[]{"actionBarDivider", "actionBarItemBackground", "actionBarPopupTheme", "actionBarSize", "actionBarSplitStyle", "actionBarStyle", "actionBarTabBarStyle", "actionBarTabStyle", "actionBarTabTextStyle", "actionBarTheme", "actionBarWidgetTheme", "actionButtonStyle", "actionDropDownStyle", "actionMenuTextAppearance", "actionMenuTextColor", "actionModeBackground", "actionModeCloseButtonStyle", "actionModeCloseDrawable", "actionModeCopyDrawable", "actionModeCutDrawable", "actionModeFindDrawable", "actionModePasteDrawable", "actionModePopupWindowStyle", "actionModeSelectAllDrawable", "actionModeShareDrawable", "actionModeSplitBackground", "actionModeStyle", "actionModeWebSearchDrawable", "actionOverflowButtonStyle", "actionOverflowMenuStyle", "activityChooserViewStyle", "alertDialogButtonGroupStyle", "alertDialogCenterButtons", "alertDialogStyle", "alertDialogTheme", "android_windowAnimationStyle", "android_windowIsFloating", "autoCompleteTextViewStyle", "borderlessButtonStyle", "buttonBarButtonStyle", "buttonBarNegativeButtonStyle", "buttonBarNeutralButtonStyle", "buttonBarPositiveButtonStyle", "buttonBarStyle", "buttonStyle", "buttonStyleSmall", "checkboxStyle", "checkedTextViewStyle", "colorAccent", "colorBackgroundFloating", "colorButtonNormal", "colorControlActivated", "colorControlHighlight", "colorControlNormal", "colorError", "colorPrimary", "colorPrimaryDark", "colorSwitchThumbNormal", "controlBackground", "dialogCornerRadius", "dialogPreferredPadding", "dialogTheme", "dividerHorizontal", "dividerVertical", "dropDownListViewStyle", "dropdownListPreferredItemHeight", "editTextBackground", "editTextColor", "editTextStyle", "homeAsUpIndicator", "imageButtonStyle", "listChoiceBackgroundIndicator", "listDividerAlertDialog", "listMenuViewStyle", "listPopupWindowStyle", "listPreferredItemHeight", "listPreferredItemHeightLarge", "listPreferredItemHeightSmall", "listPreferredItemPaddingLeft", "listPreferredItemPaddingRight", "panelBackground", "panelMenuListTheme", "panelMenuListWidth", "popupMenuStyle", "popupWindowStyle", "radioButtonStyle", "ratingBarStyle", "ratingBarStyleIndicator", "ratingBarStyleSmall", "searchViewStyle", "seekBarStyle", "selectableItemBackground", "selectableItemBackgroundBorderless", "spinnerDropDownItemStyle", "spinnerStyle", "switchStyle", "textAppearanceLargePopupMenu", "textAppearanceListItem", "textAppearanceListItemSecondary", "textAppearanceListItemSmall", "textAppearancePopupMenuHeader", "textAppearanceSearchResultSubtitle", "textAppearanceSearchResultTitle", "textAppearanceSmallPopupMenu", "textColorAlertDialogListItem", "textColorSearchUrl", "toolbarNavigationButtonStyle", "toolbarStyle", "tooltipForegroundColor", "tooltipFrameBackground", "viewInflaterClass", "windowActionBar", "windowActionBarOverlay", "windowActionModeOverlay", "windowFixedHeightMajor", "windowFixedHeightMinor", "windowFixedWidthMajor", "windowFixedWidthMinor", "windowMinWidthMajor", "windowMinWidthMinor", "windowNoTitle"};

   /**
    * Single entry, so its only valid index is 0; animatedSelectorAttrs and drawableIdAttrs also
    * begin with this name.
    */
   public static final String[] drawableAttrs = new String[]{"android_drawable"};

   /**
    * Three entries, all android_-prefixed; android_id also appears in menuItemAttrs,
    * menuGroupAttrs, constraintLayoutAttrs and drawableIdAttrs.
    */
   public static final String[] viewStubAttrs = new String[]{"android_id", "android_inflatedId", "android_layout"};

   /**
    * android_background sorts ahead of backgroundTint because a precedes b; the tint and its mode
    * sit side by side, the same pairing compoundButtonAttrs keeps for buttonTint.
    */
   public static final String[] viewBackgroundAttrs = new String[]{"android_background", "backgroundTint", "backgroundTintMode"};

   /**
    * Holds both android_theme and an unprefixed theme as separate entries, at indices 1 and 4;
    * android_focusable is also the first entry of searchViewAttrs.
    */
   public static final String[] focusThemeAttrs = new String[]{"android_focusable", "android_theme", "paddingEnd", "paddingStart", "theme"};

   /**
    * titleMarginTop precedes titleMargins because capital T sorts before lower-case s; popupTheme
    * also appears in autoCompleteTextViewAttrs and actionBarAttrs, and the six contentInset names
    * repeat those in actionBarAttrs.
    */
   public static final String[] toolbarAttrs = new String[]{"android_gravity", "android_minHeight", "buttonGravity", "collapseContentDescription", "collapseIcon", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "logo", "logoDescription", "maxButtonHeight", "navigationContentDescription", "navigationIcon", "popupTheme", "subtitle", "subtitleTextAppearance", "subtitleTextColor", "title", "titleMargin", "titleMarginBottom", "titleMarginEnd", "titleMarginStart", "titleMarginTop", "titleMargins", "titleTextAppearance", "titleTextColor"};

   /**
    * Thirteen entries: eleven android_-prefixed ones, then fontFamily and textAllCaps, which
    * autoSizeTextAttrs also lists; android_fontFamily and fontFamily are distinct entries at
    * indices 0 and 11.
    */
   public static final String[] textAppearanceAttrs = new String[]{"android_fontFamily", "android_shadowColor", "android_shadowDx", "android_shadowDy", "android_shadowRadius", "android_textColor", "android_textColorHint", "android_textColorLink", "android_textSize", "android_textStyle", "android_typeface", "fontFamily", "textAllCaps"};

   /**
    * Only the first three names carry the android_ prefix; android_thumb also leads seekBarAttrs,
    * and the thumb and track groups each keep tint before tint mode.
    */
   public static final String[] switchCompatAttrs = new String[]{"android_textOff", "android_textOn", "android_thumb", "showText", "splitTrack", "switchMinWidth", "switchPadding", "switchTextAppearance", "thumbTextPadding", "thumbTint", "thumbTintMode", "track", "trackTint", "trackTintMode"};

   /**
    * Same six names in the same order as drawableVisibilityAttrs, but each initializer builds its
    * own array, so the two fields are different objects and a change to one is not seen through
    * the other.
    */
   public static final String[] drawableTransitionAttrs = new String[]{"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};

   /**
    * android_popupBackground is shared with popupWindowAttrs and popupTheme with toolbarAttrs and
    * actionBarAttrs; popupTheme is last because every android_ name starts with a, which sorts
    * before p.
    */
   public static final String[] autoCompleteTextViewAttrs = new String[]{"android_dropDownWidth", "android_entries", "android_popupBackground", "android_prompt", "popupTheme"};

   /**
    * Seventeen entries, unprefixed from closeIcon onward; layout here is a separate entry from the
    * android_layout name in viewStubAttrs and alertDialogAttrs.
    */
   public static final String[] searchViewAttrs = new String[]{"android_focusable", "android_imeOptions", "android_inputType", "android_maxWidth", "closeIcon", "commitIcon", "defaultQueryHint", "goIcon", "iconifiedByDefault", "layout", "queryBackground", "queryHint", "searchHintIcon", "searchIcon", "submitBackground", "suggestionRowLayout", "voiceIcon"};

   /**
    * The four fastScroll drawable names order Horizontal before Vertical and Thumb before Track,
    * and fastScrollEnabled comes first among them because E sorts before H.
    */
   public static final String[] recyclerViewAttrs = new String[]{"android_descendantFocusability", "android_orientation", "fastScrollEnabled", "fastScrollHorizontalThumbDrawable", "fastScrollHorizontalTrackDrawable", "fastScrollVerticalThumbDrawable", "fastScrollVerticalTrackDrawable", "layoutManager", "reverseLayout", "spanCount", "stackFromEnd"};

   /**
    * Two unprefixed entries, Bottom before Top.
    */
   public static final String[] alertDialogLayoutAttrs = new String[]{"paddingBottomNoButtons", "paddingTopNoTitle"};

   /**
    * One unprefixed entry, so index 0 is its only valid index.
    */
   public static final String[] popupWindowStateAttrs = new String[]{"state_above_anchor"};

   /**
    * Both android_ names share the popup stem and sort by the next letter, A before B, ahead of
    * overlapAnchor.
    */
   public static final String[] popupWindowAttrs = new String[]{"android_popupAnimationStyle", "android_popupBackground", "overlapAnchor"};

   /**
    * android_windowAnimationStyle also appears in appThemeAttrs; only the last two names,
    * preserveIconSpacing and subMenuArrow, lack the android_ prefix.
    */
   public static final String[] menuViewAttrs = new String[]{"android_headerBackground", "android_horizontalDivider", "android_itemBackground", "android_itemIconDisabledAlpha", "android_itemTextAppearance", "android_verticalDivider", "android_windowAnimationStyle", "preserveIconSpacing", "subMenuArrow"};

   /**
    * alphabeticModifiers precedes android_alphabeticShortcut because l sorts before n, so prefixed
    * and unprefixed names interleave here instead of forming two blocks; android_checkable
    * precedes android_checked since a sorts before e.
    */
   public static final String[] menuItemAttrs = new String[]{"actionLayout", "actionProviderClass", "actionViewClass", "alphabeticModifiers", "android_alphabeticShortcut", "android_checkable", "android_checked", "android_enabled", "android_icon", "android_id", "android_menuCategory", "android_numericShortcut", "android_onClick", "android_orderInCategory", "android_title", "android_titleCondensed", "android_visible", "contentDescription", "iconTint", "iconTintMode", "numericModifiers", "showAsAction", "tooltipText"};

   /**
    * All six are android_-prefixed, and five of them (enabled, id, menuCategory, orderInCategory,
    * visible) also appear in menuItemAttrs; android_checkableBehavior appears only here.
    */
   public static final String[] menuGroupAttrs = new String[]{"android_checkableBehavior", "android_enabled", "android_id", "android_menuCategory", "android_orderInCategory", "android_visible"};

   /**
    * Horizontal offset at index 0 and vertical at index 1, following H before V.
    */
   public static final String[] listPopupWindowAttrs = new String[]{"android_dropDownHorizontalOffset", "android_dropDownVerticalOffset"};

   /**
    * android_layout_weight precedes android_layout_width because e sorts before i, so index 2
    * holds the weight and index 3 the width; android_layout_gravity at index 0 is also the only
    * entry of gravityAttrs and the first of coordinatorChildAttrs.
    */
   public static final String[] linearLayoutParams = new String[]{"android_layout_gravity", "android_layout_height", "android_layout_weight", "android_layout_width"};

   /**
    * android_baselineAligned precedes android_baselineAlignedChildIndex because a string sorts
    * before any longer string it prefixes; divider and dividerPadding follow the same rule.
    */
   public static final String[] linearLayoutAttrs = new String[]{"android_baselineAligned", "android_baselineAlignedChildIndex", "android_gravity", "android_orientation", "android_weightSum", "divider", "dividerPadding", "measureWithLargestChild", "showDividers"};

   /**
    * Single entry that also appears in linearLayoutAttrs, recyclerViewAttrs, constraintLayoutAttrs
    * and constraintLayoutOptimizedAttrs.
    */
   public static final String[] orientationAttrs = new String[]{"android_orientation"};

   /**
    * Two entries, android_color at index 0 and android_offset at index 1.
    */
   public static final String[] gradientStopAttrs = new String[]{"android_color", "android_offset"};

   /**
    * Names group by stem, so center precedes end and end precedes start; within each stem Color
    * comes before X and X before Y, since C, X and Y rise in code order.
    */
   public static final String[] gradientAttrs = new String[]{"android_centerColor", "android_centerX", "android_centerY", "android_endColor", "android_endX", "android_endY", "android_gradientRadius", "android_startColor", "android_startX", "android_startY", "android_tileMode", "android_type"};

   /**
    * Five android_ names followed by their five unprefixed counterparts in matching order, so
    * index i and index i+5 share a tail; for example, 2 and 7 both end in fontVariationSettings.
    */
   public static final String[] fontFamilyAttrs = new String[]{"android_font", "android_fontStyle", "android_fontVariationSettings", "android_fontWeight", "android_ttcIndex", "font", "fontStyle", "fontVariationSettings", "fontWeight", "ttcIndex"};

   /**
    * All six share the fontProvider stem, so their order comes from the word after it: Authority,
    * Certs, FetchStrategy, FetchTimeout, Package, Query.
    */
   public static final String[] fontProviderAttrs = new String[]{"fontProviderAuthority", "fontProviderCerts", "fontProviderFetchStrategy", "fontProviderFetchTimeout", "fontProviderPackage", "fontProviderQuery"};

   /**
    * Eight entries, none with the android_ prefix.
    */
   public static final String[] drawerArrowAttrs = new String[]{"arrowHeadLength", "arrowShaftLength", "barLength", "color", "drawableSize", "gapBetweenBars", "spinBars", "thickness"};

   /**
    * layout_anchor precedes layout_anchorGravity as its shorter prefix, and android_layout_gravity
    * sorts first because a precedes l.
    */
   public static final String[] coordinatorChildAttrs = new String[]{"android_layout_gravity", "layout_anchor", "layout_anchorGravity", "layout_behavior", "layout_dodgeInsetEdges", "layout_insetEdge", "layout_keyline"};

   /**
    * Two unprefixed entries.
    */
   public static final String[] coordinatorLayoutAttrs = new String[]{"keylines", "statusBarBackground"};

   /**
    * Holds the constraint names together with android_ names for id, size, margins, alpha,
    * elevation, rotation, scale, pivot, translation and visibility; android_transformPivotY
    * precedes android_translationX because f sorts before l.
    */
   public static final String[] constraintLayoutAttrs = new String[]{"android_alpha", "android_elevation", "android_id", "android_layout_height", "android_layout_marginBottom", "android_layout_marginEnd", "android_layout_marginLeft", "android_layout_marginRight", "android_layout_marginStart", "android_layout_marginTop", "android_layout_width", "android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "android_rotation", "android_rotationX", "android_rotationY", "android_scaleX", "android_scaleY", "android_transformPivotX", "android_transformPivotY", "android_translationX", "android_translationY", "android_translationZ", "android_visibility", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop"};

   /**
    * Two unprefixed entries.
    */
   public static final String[] contentEmptyAttrs = new String[]{"content", "emptyVisibility"};

   /**
    * Shares every layout_ and barrier name with constraintLayoutAttrs but keeps only the max/min
    * size and orientation android_ names, and adds constraintSet and layout_optimizationLevel;
    * constraintSet precedes constraint_referenced_ids because capital S sorts before the
    * underscore.
    */
   public static final String[] constraintLayoutOptimizedAttrs = new String[]{"android_maxHeight", "android_maxWidth", "android_minHeight", "android_minWidth", "android_orientation", "barrierAllowsGoneWidgets", "barrierDirection", "chainUseRtl", "constraintSet", "constraint_referenced_ids", "layout_constrainedHeight", "layout_constrainedWidth", "layout_constraintBaseline_creator", "layout_constraintBaseline_toBaselineOf", "layout_constraintBottom_creator", "layout_constraintBottom_toBottomOf", "layout_constraintBottom_toTopOf", "layout_constraintCircle", "layout_constraintCircleAngle", "layout_constraintCircleRadius", "layout_constraintDimensionRatio", "layout_constraintEnd_toEndOf", "layout_constraintEnd_toStartOf", "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent", "layout_constraintHeight_default", "layout_constraintHeight_max", "layout_constraintHeight_min", "layout_constraintHeight_percent", "layout_constraintHorizontal_bias", "layout_constraintHorizontal_chainStyle", "layout_constraintHorizontal_weight", "layout_constraintLeft_creator", "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf", "layout_constraintRight_creator", "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf", "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf", "layout_constraintTop_creator", "layout_constraintTop_toBottomOf", "layout_constraintTop_toTopOf", "layout_constraintVertical_bias", "layout_constraintVertical_chainStyle", "layout_constraintVertical_weight", "layout_constraintWidth_default", "layout_constraintWidth_max", "layout_constraintWidth_min", "layout_constraintWidth_percent", "layout_editor_absoluteX", "layout_editor_absoluteY", "layout_goneMarginBottom", "layout_goneMarginEnd", "layout_goneMarginLeft", "layout_goneMarginRight", "layout_goneMarginStart", "layout_goneMarginTop", "layout_optimizationLevel"};

   /**
    * The button tint and its mode follow android_button, the same layout as viewBackgroundAttrs.
    */
   public static final String[] compoundButtonAttrs = new String[]{"android_button", "buttonTint", "buttonTintMode"};

   /**
    * Unprefixed alpha comes first, ahead of android_alpha, because l sorts before n; the two
    * remain separate entries.
    */
   public static final String[] colorAlphaAttrs = new String[]{"alpha", "android_alpha", "android_color"};

   /**
    * contentPadding precedes its four side-specific variants as their shorter prefix, and every
    * card name sorts before the content names.
    */
   public static final String[] cardViewAttrs = new String[]{"android_minHeight", "android_minWidth", "cardBackgroundColor", "cardCornerRadius", "cardElevation", "cardMaxElevation", "cardPreventCornerOverlap", "cardUseCompatPadding", "contentPadding", "contentPaddingBottom", "contentPaddingLeft", "contentPaddingRight", "contentPaddingTop"};

   /**
    * Single unprefixed entry at index 0.
    */
   public static final String[] stackingAttrs = new String[]{"allowStacking"};

   /**
    * android_textAppearance is the only prefixed name; fontFamily and textAllCaps also appear in
    * textAppearanceAttrs, and the autoSize names order by the word after the stem.
    */
   public static final String[] autoSizeTextAttrs = new String[]{"android_textAppearance", "autoSizeMaxTextSize", "autoSizeMinTextSize", "autoSizePresetSizes", "autoSizeStepGranularity", "autoSizeTextType", "firstBaselineToTopHeight", "fontFamily", "lastBaselineToBottomHeight", "lineHeight", "textAllCaps"};

   /**
    * Six drawable side names in the order Bottom, End, Left, Right, Start, Top, then
    * android_textAppearance, which autoSizeTextAttrs also lists.
    */
   public static final String[] textViewDrawableAttrs = new String[]{"android_drawableBottom", "android_drawableEnd", "android_drawableLeft", "android_drawableRight", "android_drawableStart", "android_drawableTop", "android_textAppearance"};

   /**
    * tickMark precedes tickMarkTint and tickMarkTintMode, each a prefix of the next.
    */
   public static final String[] seekBarAttrs = new String[]{"android_thumb", "tickMark", "tickMarkTint", "tickMarkTintMode"};

   /**
    * android_src sorts ahead of srcCompat because a precedes s, and tint comes before tintMode as
    * its prefix.
    */
   public static final String[] imageViewAttrs = new String[]{"android_src", "srcCompat", "tint", "tintMode"};

   /**
    * After android_drawable, the names order by their first letter after the prefix: f, r, t.
    */
   public static final String[] animatedSelectorAttrs = new String[]{"android_drawable", "android_fromId", "android_reversible", "android_toId"};

   /**
    * Same first entry as drawableAttrs, followed by android_id.
    */
   public static final String[] drawableIdAttrs = new String[]{"android_drawable", "android_id"};

   /**
    * Matches drawableTransitionAttrs name for name; adding a name to one does not add it to the
    * other.
    */
   public static final String[] drawableVisibilityAttrs = new String[]{"android_constantSize", "android_dither", "android_enterFadeDuration", "android_exitFadeDuration", "android_variablePadding", "android_visible"};

   public static final String[] alertDialogAttrs = new String[]{"android_layout", "buttonIconDimen", "buttonPanelSideLayout", "listItemLayout", "listLayout", "multiChoiceItemLayout", "showTitle", "singleChoiceItemLayout"};

   /**
    * Two unprefixed entries, e before i.
    */
   public static final String[] actionMenuViewAttrs = new String[]{"expandActivityOverflowButtonDrawable", "initialActivityCount"};

   /**
    * Every name here except closeItemLayout also appears in actionBarAttrs.
    */
   public static final String[] actionModeAttrs = new String[]{"background", "backgroundSplit", "closeItemLayout", "height", "subtitleTextStyle", "titleTextStyle"};

   /**
    * Zero-length array: a loop over it runs no times, and reading any index, even 0, throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final String[] emptyAttrs = new String[]{};

   /**
    * Single entry that cardViewAttrs, constraintLayoutAttrs and constraintLayoutOptimizedAttrs
    * also contain.
    */
   public static final String[] minWidthAttrs = new String[]{"android_minWidth"};

   /**
    * Single entry, also at index 0 of linearLayoutParams and of coordinatorChildAttrs.
    */
   public static final String[] gravityAttrs = new String[]{"android_layout_gravity"};

   /**
    * No android_ names; it overlaps toolbarAttrs on the six contentInset names, logo, popupTheme,
    * subtitle and title, and overlaps actionModeAttrs on all of that array's names but
    * closeItemLayout.
    */
   public static final String[] actionBarAttrs = new String[]{"background", "backgroundSplit", "backgroundStacked", "contentInsetEnd", "contentInsetEndWithActions", "contentInsetLeft", "contentInsetRight", "contentInsetStart", "contentInsetStartWithNavigation", "customNavigationLayout", "displayOptions", "divider", "elevation", "height", "hideOnContentScroll", "homeAsUpIndicator", "homeLayout", "icon", "indeterminateProgressStyle", "itemPadding", "logo", "navigationMode", "popupTheme", "progressBarPadding", "progressBarStyle", "subtitle", "subtitleTextStyle", "title", "titleTextStyle"};
}

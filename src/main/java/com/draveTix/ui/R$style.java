/*
 * Maps style and theme names to the integer resource identifiers that Android code can pass
 * wherever a style resource is expected, such as a theme to apply or a default style for a view.
 * The class holds only public static final int fields: it has no methods, no mutable state and no
 * call order to respect. Every value is a compile-time constant, so the Java compiler copies it
 * into each class that reads it, and a changed value reaches those classes only once they are
 * recompiled. Every value shares the high half 0x7f07 and differs only in its low 16 bits.
 */
package com.draveTix.ui;

/**
 * Holds no instance state, so callers read each constant as R$style.Name without creating an
 * object, and final stops a subclass from declaring a same-named field that would hide one of
 * these. The '$' is an ordinary identifier character here, so the class is referenced by exactly
 * this spelling.
 */
public final class R$style {
    /**
     * 0x7f070211 is 0x7f070000 plus 0x211, that is 2131165184 plus 529, giving 2131165713. The top
     * byte 0x7f is below 0x80, so the sign bit of the int is clear and every value in this class
     * is positive.
     */
    public static final int ActionBarCompat = 0x7f070211;
    /**
     * Fields are declared in name order, not value order: ActionBarCompatHomeItem (0x217) comes
     * before ActionBarCompatItem (0x216) because 'H' sorts before 'I'. Nothing may assume that a
     * later field has a larger value.
     */
    public static final int ActionBarCompatHomeItem = 0x7f070217;
    public static final int ActionBarCompatItem = 0x7f070216;
    /**
     * ActionBarCompatItemBase is 0x212 while ActionBarCompatItem is 0x216, so similarly named
     * entries are not numbered in step with their names. Look each one up by its exact name.
     */
    public static final int ActionBarCompatItemBase = 0x7f070212;
    public static final int ActionBarCompatProgressIndicator = 0x7f070213;
    public static final int ActionBarCompatTitle = 0x7f070215;
    public static final int ActionBarCompatTitleBase = 0x7f070214;
    /**
     * The App-prefixed entries are spread over low halves 0x64 to 0x69 with gaps (0x64, 0x65 for
     * HomeActionBar, 0x66, 0x68, 0x69). Stepping from one identifier to the next by adding 1 would
     * land on unrelated entries.
     */
    public static final int AppActionBar = 0x7f070064;
    public static final int AppActionBarTabBarStyle = 0x7f070069;
    public static final int AppActionBarTabStyle = 0x7f070068;
    public static final int AppActionBarTextStyle = 0x7f070066;
    /**
     * AppBaseTheme holds the largest low half in the class, 0x21a (538), and Theme_IAPTheme holds
     * the smallest, 0x0000. Every value therefore lies between 0x7f070000 and 0x7f07021a
     * inclusive.
     */
    public static final int AppBaseTheme = 0x7f07021a;
    /**
     * AppTheme (0x210) and Theme_AppTheme (0x5f, declared further down) are separate constants
     * with different values. Choosing one by a partial match on the name applies a different
     * entry.
     */
    public static final int AppTheme = 0x7f070210;
    public static final int ApplicationStyle = 0x7f07020d;
    /**
     * DialogWindowTitle_Sherlock (0x38) and its _Light counterpart (0x39) are consecutive, but
     * that is not a rule: Widget_Sherlock_ActionBar is 0x07 and Widget_Sherlock_Light_ActionBar is
     * 0x09. Never derive one variant's identifier from another's by arithmetic.
     */
    public static final int DialogWindowTitle_Sherlock = 0x7f070038;
    public static final int DialogWindowTitle_Sherlock_Light = 0x7f070039;
    public static final int HomeActionBar = 0x7f070065;
    public static final int NotificationText = 0x7f07020e;
    public static final int NotificationTitle = 0x7f07020f;
    /**
     * The triple underscore is part of the identifier and must be written exactly.
     * Sherlock___Theme (0x4f) and Theme_Sherlock (0x53) hold the same words in a different order
     * and are unrelated constants.
     */
    public static final int Sherlock___TextAppearance_Small = 0x7f07004c;
    public static final int Sherlock___Theme = 0x7f07004f;
    public static final int Sherlock___Theme_DarkActionBar = 0x7f070051;
    public static final int Sherlock___Theme_Dialog = 0x7f070052;
    public static final int Sherlock___Theme_Light = 0x7f070050;
    /**
     * Sherlock___Widget_ActionBar is 0x06 and Widget_Sherlock_ActionBar is 0x07. The two sit next
     * to each other in value but far apart in this listing, because uppercase 'S' and 'W' sort
     * many entries apart.
     */
    public static final int Sherlock___Widget_ActionBar = 0x7f070006;
    public static final int Sherlock___Widget_ActionMode = 0x7f07001b;
    public static final int Sherlock___Widget_ActivityChooserView = 0x7f070023;
    public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f07002e;
    public static final int Sherlock___Widget_Holo_ListView = 0x7f07002b;
    public static final int Sherlock___Widget_Holo_Spinner = 0x7f070028;
    /**
     * The TextAppearance entries all fall between low halves 0x3a and 0x4e, yet they are declared
     * alphabetically. For example, TextAppearance_Sherlock_Small (0x4d) follows
     * TextAppearance_Sherlock_Light_Widget_PopupMenu_Small (0x47).
     */
    public static final int TextAppearance_Sherlock_DialogWindowTitle = 0x7f07004a;
    public static final int TextAppearance_Sherlock_Light_DialogWindowTitle = 0x7f07004b;
    public static final int TextAppearance_Sherlock_Light_Small = 0x7f07004e;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f070045;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f070047;
    public static final int TextAppearance_Sherlock_Small = 0x7f07004d;
    /**
     * The ActionBar and ActionMode text entries come in plain and _Inverse forms, each with its
     * own value: Title 0x3b and Title_Inverse 0x3c, Subtitle 0x3d and Subtitle_Inverse 0x3e.
     * Passing the plain constant where the _Inverse one is meant selects a different entry.
     */
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f07003a;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f07003d;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f07003e;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f07003b;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f07003c;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f070041;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f070042;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f07003f;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f070040;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f070049;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f070043;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f070044;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f070046;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f070048;
    /**
     * The field named simply Theme (0x219) is distinct from every Theme_-prefixed field. A
     * reference to R$style.Theme resolves to this value alone.
     */
    public static final int Theme = 0x7f070219;
    public static final int Theme_AppTheme = 0x7f07005f;
    public static final int Theme_AppTheme_ForceOverflow = 0x7f070060;
    public static final int Theme_HomeTheme = 0x7f07006b;
    /**
     * A low half of zero still yields a nonzero identifier, 0x7f070000 = 2131165184. Every value
     * here is nonzero, so none collides with 0, which Android APIs treat as meaning no resource.
     */
    public static final int Theme_IAPTheme = 0x7f070000;
    public static final int Theme_Sherlock = 0x7f070053;
    public static final int Theme_Sherlock_Dialog = 0x7f07005b;
    /**
     * The _ForceOverflow variants (0x58, 0x59, 0x5a) sit together in value but are scattered in
     * this listing among the Light and Dialog entries, because the listing sorts on the full name.
     */
    public static final int Theme_Sherlock_ForceOverflow = 0x7f070058;
    public static final int Theme_Sherlock_Light = 0x7f070054;
    public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f070055;
    public static final int Theme_Sherlock_Light_DarkActionBar_ForceOverflow = 0x7f07005a;
    public static final int Theme_Sherlock_Light_Dialog = 0x7f07005c;
    public static final int Theme_Sherlock_Light_ForceOverflow = 0x7f070059;
    public static final int Theme_Sherlock_Light_NoActionBar = 0x7f070057;
    public static final int Theme_Sherlock_NoActionBar = 0x7f070056;
    public static final int Theme_TabScreenTheme = 0x7f070063;
    /**
     * The Wallet entries hold low halves 0x01 to 0x04 and Widget holds 0x05. Together with
     * Theme_IAPTheme at 0x00, they fill the lowest six values of the range.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f070003;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f070002;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f070001;
    public static final int WalletFragmentDefaultStyle = 0x7f070004;
    public static final int Widget = 0x7f070005;
    public static final int Widget_Holo_CompoundButton_Switch = 0x7f07005d;
    public static final int Widget_Holo_Light_CompoundButton_Switch = 0x7f07005e;
    /**
     * Widget_Sherlock_ActionBar (0x07) and Widget_Sherlock_ActionBar_Solid (0x08) are separate
     * styles. Appending a suffix to a name gives a different constant, never an offset applied to
     * the base value.
     */
    public static final int Widget_Sherlock_ActionBar = 0x7f070007;
    public static final int Widget_Sherlock_ActionBar_Solid = 0x7f070008;
    public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f07000f;
    public static final int Widget_Sherlock_ActionBar_TabText = 0x7f070012;
    public static final int Widget_Sherlock_ActionBar_TabView = 0x7f07000c;
    public static final int Widget_Sherlock_ActionButton = 0x7f070015;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f070017;
    public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f070019;
    public static final int Widget_Sherlock_ActionMode = 0x7f07001c;
    public static final int Widget_Sherlock_ActivityChooserView = 0x7f070024;
    public static final int Widget_Sherlock_Button_Small = 0x7f070026;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f07002f;
    /**
     * The Light family interleaves with the plain Widget_Sherlock family by name.
     * Widget_Sherlock_Light_ActionBar (0x09), its _Solid (0x0a) and _Solid_Inverse (0x0b) follow
     * Widget_Sherlock_DropDownItem_Spinner (0x2f) because 'L' sorts after 'D'.
     */
    public static final int Widget_Sherlock_Light_ActionBar = 0x7f070009;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f07000a;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f07000b;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f070010;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f070011;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f070013;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f070014;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f07000d;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f07000e;
    public static final int Widget_Sherlock_Light_ActionButton = 0x7f070016;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f070018;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f07001a;
    public static final int Widget_Sherlock_Light_ActionMode = 0x7f07001d;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f07001e;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f070025;
    public static final int Widget_Sherlock_Light_Button_Small = 0x7f070027;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f070030;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f070020;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f07002d;
    public static final int Widget_Sherlock_Light_PopupMenu = 0x7f070022;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f070032;
    public static final int Widget_Sherlock_Light_ProgressBar = 0x7f070034;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f070036;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f07002a;
    /**
     * Widget_Sherlock_ListPopupWindow (0x1f) is declared after every Widget_Sherlock_Light_* entry
     * because "Li" and "Lis" share the prefix "Li" and then 's' sorts after 'g'.
     */
    public static final int Widget_Sherlock_ListPopupWindow = 0x7f07001f;
    public static final int Widget_Sherlock_ListView_DropDown = 0x7f07002c;
    public static final int Widget_Sherlock_PopupMenu = 0x7f070021;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f070031;
    public static final int Widget_Sherlock_ProgressBar = 0x7f070033;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f070035;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f070029;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f070037;
    /**
     * Lowercase-initial names begin here because uppercase letters sort before lowercase ones.
     * aboutContainer therefore follows Widget_Sherlock_TextView_SpinnerItem, and position says
     * nothing about how an entry is used.
     */
    public static final int aboutContainer = 0x7f070142;
    public static final int aboutContentText = 0x7f070143;
    /**
     * aboutVersionText (0x155) sits far from aboutContainer (0x142) and aboutContentText (0x143).
     * Neighbours in name order are not guaranteed to be neighbours in value.
     */
    public static final int aboutVersionText = 0x7f070155;
    public static final int actionbar_tab_text = 0x7f070067;
    public static final int appButton = 0x7f0701a8;
    public static final int appButtonSmallText = 0x7f0701aa;
    public static final int appCalendar = 0x7f0700b6;
    public static final int appCheckBox = 0x7f070079;
    /**
     * appContentText (0xea) and its suffixed forms are each independent constants. _Highlight is
     * 0x12d, _Large is 0xcf and _VeryLarge is 0xe7, so a suffix adds no fixed offset.
     */
    public static final int appContentText = 0x7f0700ea;
    public static final int appContentText_Highlight = 0x7f07012d;
    public static final int appContentText_Large = 0x7f0700cf;
    public static final int appContentText_MediumSmall = 0x7f07010a;
    public static final int appContentText_MediumSmall_Two = 0x7f07010c;
    public static final int appContentText_Small = 0x7f07010d;
    public static final int appContentText_Small_Three = 0x7f070111;
    public static final int appContentText_Small_Two = 0x7f070110;
    public static final int appContentText_Three = 0x7f070108;
    public static final int appContentText_Two = 0x7f070107;
    public static final int appContentText_VeryLarge = 0x7f0700e7;
    public static final int appContentText_VeryLarge_Addition = 0x7f0700e8;
    public static final int appContentText_VeryLarge_AdditionTwo = 0x7f0700e9;
    public static final int appContentText_White = 0x7f0700d0;
    public static final int appDateViewControl = 0x7f0701d1;
    /**
     * appEditText (0x1b3), appNameEditText (0x1b4), appNotesEditText (0x1b5) and the
     * measurementNotesEditText declared later (0x1b6) run consecutively in value while being
     * spread through the listing.
     */
    public static final int appEditText = 0x7f0701b3;
    public static final int appFormFieldLabelText = 0x7f070100;
    public static final int appFormFieldLabelTextSmall = 0x7f0701d3;
    public static final int appFormFieldLabelText_Left = 0x7f070103;
    public static final int appFormFieldLabelText_LimitMessage = 0x7f070106;
    public static final int appFormFieldLabelText_Measurement = 0x7f070102;
    public static final int appFormFieldLabelText_Small = 0x7f070101;
    public static final int appFormFieldLabelText_WithLimitMessage = 0x7f070105;
    public static final int appHalfButton = 0x7f0701ab;
    public static final int appHalfButtonSmallText = 0x7f0701ac;
    public static final int appHeading = 0x7f070086;
    public static final int appHeadingWithNegativeMargin = 0x7f07008a;
    public static final int appListView = 0x7f070084;
    public static final int appMusicHeadingAdditional = 0x7f0701db;
    public static final int appMusicHeadingAlbum = 0x7f0701da;
    public static final int appMusicHeadingArtist = 0x7f0701d9;
    public static final int appMusicHeadingTrack = 0x7f0701d8;
    public static final int appNameEditText = 0x7f0701b4;
    public static final int appNotesEditText = 0x7f0701b5;
    public static final int appNotesEditText_Big = 0x7f0701b7;
    public static final int appNotesExerciseInstructionText = 0x7f0701bb;
    /**
     * appNumberCommaEditText (0x1cc), appNumberEditText (0x1c9), appNumberEditTextDecimal (0x1ce)
     * and appNumberNarrowEditText (0x1cb) are declared in name order, which differs from their
     * value order 0x1c9, 0x1cb, 0x1cc, 0x1ce.
     */
    public static final int appNumberCommaEditText = 0x7f0701cc;
    public static final int appNumberEditText = 0x7f0701c9;
    public static final int appNumberEditTextDecimal = 0x7f0701ce;
    public static final int appNumberNarrowEditText = 0x7f0701cb;
    public static final int appOneThirdButton = 0x7f0701ad;
    public static final int appSpinner = 0x7f0701cf;
    public static final int appStatsViewControl = 0x7f0701d2;
    public static final int appSubHeading = 0x7f0700b9;
    public static final int appSubHeadingFive = 0x7f0700cd;
    public static final int appSubHeadingFour = 0x7f0700cc;
    public static final int appSubHeadingSix = 0x7f0700ce;
    public static final int appSubHeadingSmall = 0x7f0700bf;
    public static final int appSubHeadingThree = 0x7f0700c1;
    public static final int appSubHeadingTwo = 0x7f0700bb;
    /**
     * appSwitch (0x7c) and its four suffixed forms run 0x7c through 0x80 in value. Their
     * declaration order puts appSwitchCmFeetInches (0x7f) before appSwitchCmInches (0x7e) because
     * 'F' sorts before 'I'.
     */
    public static final int appSwitch = 0x7f07007c;
    public static final int appSwitchCmFeetInches = 0x7f07007f;
    public static final int appSwitchCmInches = 0x7f07007e;
    public static final int appSwitchKgLb = 0x7f07007d;
    public static final int appSwitchMaleFemale = 0x7f070080;
    public static final int appThirdButton = 0x7f07020c;
    public static final int basicExerciseSearchImage = 0x7f070204;
    public static final int basicExerciseSearchRowContainer = 0x7f070205;
    /**
     * Name order compares character codes one at a time, so basicExericseSearchHeading follows
     * basicExerciseSearchRowContainer: the two first differ at 'c' versus 'i', and 'c' is lower.
     * The identifier has to be written with exactly this spelling.
     */
    public static final int basicExericseSearchHeading = 0x7f070089;
    public static final int bodymeasurementheading1 = 0x7f0701ee;
    public static final int bodymeasurementheading2 = 0x7f0701ef;
    public static final int bodymeasurementheadingcontainer = 0x7f0701ed;
    public static final int bodymeasurementtriangle = 0x7f0701ec;
    public static final int bodymeasurementvalue = 0x7f0701eb;
    public static final int bodyweightExerciseTextInfo = 0x7f070180;
    public static final int bodyweightText = 0x7f070120;
    public static final int buttonContainer = 0x7f07011e;
    public static final int buttonContainerRelativeLayout = 0x7f07011d;
    public static final int buttonContainerVertical = 0x7f07011f;
    /**
     * Digits may appear inside an identifier but not as its first character, so names such as
     * calculate1RMButton and exerciseSessionLabelText2 are valid. Digits sort before letters, so a
     * digit placed in a name moves where the field is declared.
     */
    public static final int calculate1RMButton = 0x7f0701df;
    public static final int chartHeading = 0x7f0700bc;
    public static final int chartNote = 0x7f0700be;
    public static final int chartPointDate = 0x7f070202;
    public static final int chartPointInfoText = 0x7f070203;
    public static final int chartSubHeading = 0x7f0700bd;
    public static final int chooseLanguageExplanation = 0x7f070181;
    public static final int compoundOrIsolationCheckBox = 0x7f07007a;
    public static final int copyExerciseDescriptionButton = 0x7f0701e0;
    public static final int copyPreviousMeasurementsButton = 0x7f07020b;
    /**
     * The custom picker entries (customNumberPicker* at 0x70 to 0x74, customDatePicker 0x76,
     * customTimePicker 0x78) sit near the low end of the range, next to fieldWheel (0x77) and
     * dialogFieldWheelContainer (0x75).
     */
    public static final int customDatePicker = 0x7f070076;
    public static final int customExerciseAdditionalText = 0x7f07020a;
    public static final int customExerciseHeading = 0x7f070087;
    public static final int customExerciseSubheading = 0x7f070088;
    public static final int customMonthPicker = 0x7f0700b7;
    public static final int customNumberPickerButtonDown = 0x7f070074;
    public static final int customNumberPickerButtonUp = 0x7f070071;
    public static final int customNumberPickerButtonUpOrDown = 0x7f070070;
    public static final int customNumberPickerInput = 0x7f070073;
    public static final int customTimePicker = 0x7f070078;
    public static final int dateContentText_Bottom = 0x7f0701a1;
    public static final int dateContentText_Main = 0x7f07019f;
    public static final int dateContentText_Top = 0x7f07019e;
    public static final int dateControlContainer = 0x7f0700b3;
    /**
     * dialog (0xa3) and dialog_title_style (0xa4) are adjacent in value but about thirty
     * declarations apart. The '_' (0x5f) sorts after every capital letter, so dialog_title_style
     * follows every dialogX entry whose next character is uppercase.
     */
    public static final int dialog = 0x7f0700a3;
    public static final int dialogButton = 0x7f0700b0;
    public static final int dialogEditText = 0x7f0701c2;
    public static final int dialogFieldLabelText = 0x7f0701c1;
    public static final int dialogFieldWheelContainer = 0x7f070075;
    public static final int dialogFormContainer = 0x7f070192;
    public static final int dialogHalfButton = 0x7f0700ae;
    public static final int dialogListItemDescription = 0x7f070175;
    public static final int dialogListItemHeading = 0x7f070157;
    public static final int dialogListItemSecondaryDescription = 0x7f070177;
    public static final int dialogListRowCheckbox = 0x7f0701c3;
    public static final int dialogListRowContainer = 0x7f0701bd;
    public static final int dialogListRowContainer_LotsOfText = 0x7f0701be;
    public static final int dialogListRowText = 0x7f0701bf;
    public static final int dialogListRowText_Small = 0x7f0701c0;
    public static final int dialogMainContent = 0x7f0700ac;
    public static final int dialogMainContentNoMargins = 0x7f0700ad;
    public static final int dialogMessageText = 0x7f0700a5;
    public static final int dialogOneThirdButton = 0x7f0700af;
    public static final int dialogSubtitleTextWeightReps = 0x7f0700a8;
    public static final int dialogTitleContainer = 0x7f0700a9;
    /**
     * dialogTitleText (0xa6) and dialogTitleTextWeightReps (0xa7) are separate constants. A caller
     * that needs the WeightReps form must name it explicitly, because a shared prefix does not
     * select it.
     */
    public static final int dialogTitleText = 0x7f0700a6;
    public static final int dialogTitleTextWeightReps = 0x7f0700a7;
    public static final int dialogWeightRepsLabelText = 0x7f0701c5;
    /**
     * dialogWheelView (0x195), dialogWheelViewLarge (0x196) and dialogWheelView_WorkoutDuration
     * (0x197) are declared in that order because 'L' (0x4c) sorts before '_' (0x5f).
     */
    public static final int dialogWheelView = 0x7f070195;
    public static final int dialogWheelViewLarge = 0x7f070196;
    public static final int dialogWheelView_WorkoutDuration = 0x7f070197;
    public static final int dialogWorkoutSummaryExerciseLabel = 0x7f07013f;
    public static final int dialogWorkoutSummaryExerciseSetsOrSessionsContent = 0x7f070141;
    public static final int dialogWorkoutSummaryExerciseSetsOrSessionsLabel = 0x7f070140;
    public static final int dialog_title_style = 0x7f0700a4;
    public static final int doRandomWorkoutButton = 0x7f0701e2;
    public static final int downButton = 0x7f0701af;
    public static final int edittextBetweenPlusMinusButton = 0x7f0700dc;
    public static final int edittextBetweenPlusMinusButtonContainer = 0x7f0700db;
    /**
     * emptyRecordsText (0xfa) and emptyRecordsText_Left (0xfb) show the usual pattern for suffixed
     * pairs here: each has its own identifier, and the suffix forms a new name, not a modifier
     * applied at run time.
     */
    public static final int emptyRecordsText = 0x7f0700fa;
    public static final int emptyRecordsText_Left = 0x7f0700fb;
    public static final int enterExactWeightRepsEditText = 0x7f0700dd;
    public static final int exactWeightRepsTextArea = 0x7f0700de;
    public static final int exerciseAdditionalInfoText = 0x7f0700ec;
    public static final int exerciseBasicSearchBodypartText = 0x7f070061;
    public static final int exerciseCheckBox = 0x7f0700f0;
    public static final int exerciseCheckBoxContainer = 0x7f0700f5;
    public static final int exerciseDescriptionCategorySubheadingText = 0x7f070144;
    public static final int exerciseDescriptionContainer = 0x7f070149;
    public static final int exerciseDescriptionContentText = 0x7f070146;
    public static final int exerciseEntryText = 0x7f070115;
    public static final int exerciseEntryUnitsText = 0x7f070117;
    public static final int exerciseFieldContainer = 0x7f0700e0;
    public static final int exerciseFieldEntryText = 0x7f070116;
    public static final int exerciseFieldLabelText = 0x7f070062;
    public static final int exerciseFieldTextArea = 0x7f0700df;
    public static final int exerciseHeading = 0x7f07008b;
    public static final int exerciseHeadingLogExercise = 0x7f07008c;
    public static final int exerciseImageInfoTextLabel = 0x7f070145;
    public static final int exerciseImageToggleButton = 0x7f07006d;
    public static final int exerciseImageToggleButton_LogExercise = 0x7f070218;
    public static final int exerciseImagesContainer = 0x7f07014a;
    public static final int exerciseInfoContainer = 0x7f07014b;
    public static final int exerciseInfoText = 0x7f07014d;
    public static final int exerciseInfoTextLabel = 0x7f07014c;
    public static final int exerciseIntroContainer = 0x7f070148;
    public static final int exerciseIntroductionText = 0x7f070147;
    /**
     * exerciseListRow* entries (0x1ff to 0x201) and exerciselistRow (0x16f, declared later) differ
     * only in the case of one letter. Java identifiers are case-sensitive, so these are distinct
     * fields with unrelated values.
     */
    public static final int exerciseListRowImage = 0x7f070200;
    public static final int exerciseListRowImageContainer = 0x7f0701ff;
    public static final int exerciseListRowNewMarker = 0x7f070201;
    public static final int exerciseListTextContent = 0x7f0701a7;
    public static final int exerciseListTextHeading = 0x7f0701a6;
    public static final int exerciseNameText = 0x7f0700eb;
    public static final int exerciseNameTextExerciseList = 0x7f0700ef;
    public static final int exerciseNote = 0x7f070184;
    public static final int exerciseOnOffContainer = 0x7f0700f6;
    public static final int exerciseOnOffStatus = 0x7f0700f1;
    public static final int exerciseRowContentContainer = 0x7f0700f8;
    public static final int exerciseSearchChildRow = 0x7f070150;
    public static final int exerciseSearchChildRowText = 0x7f070152;
    public static final int exerciseSearchGroupRow = 0x7f07014f;
    public static final int exerciseSearchGroupRowText = 0x7f07014e;
    public static final int exerciseSessionLabelText = 0x7f07017a;
    public static final int exerciseSessionLabelText2 = 0x7f07017b;
    public static final int exerciseSessionLabelText_Small = 0x7f07017c;
    public static final int exerciseSetLabelText = 0x7f070178;
    public static final int exerciseSetLabelText_PB = 0x7f070179;
    public static final int exerciseSetRow = 0x7f07017d;
    public static final int exerciseStepLayout = 0x7f0701d0;
    /**
     * exerciselistRow follows exerciseStepLayout because lowercase 'l' sorts after uppercase 'S'.
     * Declarations with the same spelling apart from case can therefore end up far apart.
     */
    public static final int exerciselistRow = 0x7f07016f;
    public static final int exerciselistRowInner = 0x7f070170;
    public static final int exerciselogrow = 0x7f0700e1;
    public static final int exerciselogrowsessionheader = 0x7f0700e2;
    public static final int exerciselogsessioncontainer = 0x7f0700e3;
    public static final int facebookOptionsListpreference = 0x7f070082;
    public static final int fieldWheel = 0x7f070077;
    public static final int footerLayout = 0x7f0701fa;
    public static final int formContainer = 0x7f07018c;
    public static final int formContainerExerciseSearchCheckBox = 0x7f070190;
    public static final int formContainerNarrow = 0x7f07018d;
    public static final int formContainerNarrowNoTopBottomPadding = 0x7f07018e;
    public static final int formContainerNarrowTopBottom = 0x7f070191;
    public static final int formLabelText_Small = 0x7f070153;
    public static final int generateWorkoutContentText = 0x7f0700d2;
    public static final int generateWorkoutContentText_Clickable = 0x7f07016a;
    public static final int generateWorkoutContentValueText = 0x7f0700d8;
    public static final int generateWorkoutLabelText = 0x7f070168;
    public static final int generateWorkoutLabelText_Clickable = 0x7f070169;
    public static final int generateWorkoutTriangle = 0x7f070208;
    public static final int goToNextImage = 0x7f0700a2;
    public static final int goToNextImageExerciseDescription = 0x7f07009e;
    public static final int goToPreviousImage = 0x7f0700a1;
    public static final int goToPreviousImageExerciseDescription = 0x7f07009d;
    public static final int goToPreviousOrNextContainer = 0x7f0700b2;
    public static final int goToPreviousOrNextImage = 0x7f07009b;
    public static final int goToPreviousOrNextImageContainer = 0x7f07009f;
    public static final int goToPreviousOrNextImageExerciseDescription = 0x7f07009c;
    public static final int headingBetweenPreviousOrNext = 0x7f0700aa;
    public static final int headingBetweenPreviousOrNextContainer = 0x7f0700ab;
    public static final int headingBetweenPreviousOrNext_Large = 0x7f0700a0;
    public static final int helpIntroText = 0x7f070121;
    public static final int highlightedTextSmall = 0x7f070112;
    public static final int homeButtonFunctionNotification = 0x7f07015b;
    public static final int homeButtonImage = 0x7f0701f3;
    public static final int homeButtonNotification = 0x7f07006f;
    public static final int homeButtonText = 0x7f0701f4;
    public static final int languageMenuRow = 0x7f070182;
    public static final int lastLogsText = 0x7f070114;
    public static final int lastLogsTextInfo = 0x7f07017f;
    public static final int lastbodymeasurementtext = 0x7f0701f0;
    public static final int launchMusicPlayerButton = 0x7f0701de;
    public static final int leftHandImageView = 0x7f0700f7;
    public static final int listInfoContainer = 0x7f070127;
    public static final int listInfoContentText = 0x7f070122;
    public static final int listInfoSubheading = 0x7f070154;
    public static final int listItemDescription = 0x7f070174;
    public static final int listItemHeading = 0x7f070156;
    public static final int listItemSecondaryDescription = 0x7f070176;
    public static final int listMenuRow = 0x7f070172;
    public static final int listRow = 0x7f07016e;
    /**
     * loadingText (0xc3), loadingTextProgress (0xc4), loadingTextProgressActive (0xc5) and
     * loadingTextProgressLast (0xc6) run consecutively in both name order and value, which is
     * uncommon in this class and not something to build on.
     */
    public static final int loadingText = 0x7f0700c3;
    public static final int loadingTextProgress = 0x7f0700c4;
    public static final int loadingTextProgressActive = 0x7f0700c5;
    public static final int loadingTextProgressLast = 0x7f0700c6;
    public static final int logExerciseExerciseImage = 0x7f0701f9;
    public static final int logexerciseanimation = 0x7f0701f1;
    public static final int loggingSetInfoText = 0x7f0701a5;
    public static final int logmeasurementrowsettriangle = 0x7f0701d4;
    public static final int measurementEditText = 0x7f07011c;
    public static final int measurementEntryText = 0x7f07011a;
    public static final int measurementLabelText = 0x7f070104;
    public static final int measurementNotesEditText = 0x7f0701b6;
    public static final int measurementRow = 0x7f07017e;
    public static final int measurementTextArea = 0x7f0701c6;
    public static final int measurementTextAreaLeft = 0x7f0701c7;
    public static final int measurementTextAreaRight = 0x7f0701c8;
    public static final int middleOfScreenButton = 0x7f0701e3;
    public static final int minusButton = 0x7f0701ae;
    public static final int minusButtonEditText = 0x7f0700e4;
    public static final int multiLineDescription = 0x7f0700c8;
    public static final int multiLineDescription_About = 0x7f0700ca;
    public static final int multiLineDescription_NoMaxLines = 0x7f0700c9;
    public static final int musicButton = 0x7f0701dc;
    public static final int newExerciseIsolationCheckBox = 0x7f07007b;
    public static final int nextExerciseText = 0x7f070183;
    public static final int noResultsText = 0x7f070113;
    public static final int notificationLayout = 0x7f07006e;
    public static final int notificationText = 0x7f07006c;
    public static final int numberTextAndPlusMinusButtonContainer = 0x7f0700d9;
    /**
     * The oneRM entries span 0x1e4 to 0x1e9, but oneRMEditText (0x1e9) is declared first and
     * oneRMInfoText (0x1e4) second. Name order and value order disagree even inside a tight
     * cluster.
     */
    public static final int oneRMEditText = 0x7f0701e9;
    public static final int oneRMInfoText = 0x7f0701e4;
    public static final int oneRMLabelMain = 0x7f0701e5;
    public static final int oneRMLabelMain2 = 0x7f0701e6;
    public static final int oneRMLabelSub = 0x7f0701e7;
    public static final int oneRMResultsContainer = 0x7f0701e8;
    public static final int oneRepMaxText = 0x7f0700f9;
    public static final int parameterRowContentContainer = 0x7f070151;
    public static final int pastBodyMeasurementDateControl = 0x7f0701d5;
    public static final int pastExerciseLogsDateViewControl = 0x7f0700b4;
    public static final int pastExerciseLogsMainContentContainer = 0x7f070186;
    public static final int pastExerciseLogsSetText = 0x7f070118;
    public static final int pastExerciseLogsSetText_Increase = 0x7f070119;
    public static final int pastLogsMainContentContainer = 0x7f070185;
    public static final int pastLogsRowInner = 0x7f070090;
    public static final int pastNoteContainer = 0x7f0701ba;
    public static final int pastNoteContentText = 0x7f0701b9;
    public static final int pastNoteDateText = 0x7f0701b8;
    public static final int pastWeightLogDateControl = 0x7f0701d6;
    public static final int pastWorkoutLogsDateViewControl = 0x7f0701d7;
    public static final int pastWorkoutLogsMainContentContainer = 0x7f070187;
    /**
     * Underscore-separated names sort after every camelCase sibling whose next character is
     * uppercase. past_workout_summary_dialog_info_container follows
     * pastWorkoutLogsMainContentContainer because '_' (0x5f) is above 'W' (0x57), and it precedes
     * percentage_complete_progress_bar because 'a' is below 'e'.
     */
    public static final int past_workout_summary_dialog_info_container = 0x7f0701fd;
    public static final int percentage_complete_progress_bar = 0x7f070207;
    public static final int photoSelectorText = 0x7f0701f5;
    public static final int plusButton = 0x7f0701b0;
    public static final int plusButtonEditText = 0x7f0700e5;
    public static final int plusMinusButtonContainer = 0x7f0700da;
    public static final int preference = 0x7f070081;
    public static final int preferencesHeading = 0x7f0700c7;
    public static final int previousExerciseLogsWeightOrOneRepMaxContainer = 0x7f0700fd;
    public static final int previousExerciseLogsWeightOrOneRepMaxLabelText = 0x7f0700fe;
    public static final int previousExerciseLogsWeightOrOneRepMaxOuterContainer = 0x7f070206;
    public static final int previousExerciseLogsWeightOrOneRepMaxValueText = 0x7f0700ff;
    public static final int previousRecordsNote = 0x7f0700fc;
    public static final int profileContainer = 0x7f070131;
    public static final int profileContentText = 0x7f07012b;
    public static final int profileContentText_Highlight = 0x7f07012c;
    public static final int profileContentTitle = 0x7f07012a;
    public static final int profileCurrentProgramDateControl = 0x7f070129;
    public static final int profileItemDate = 0x7f070137;
    public static final int profileItemDetail = 0x7f07012f;
    public static final int profileItemValue = 0x7f070139;
    public static final int profileListItem = 0x7f070132;
    public static final int profileListItemDate = 0x7f070138;
    public static final int profileListItemExerciseBackground = 0x7f07013e;
    public static final int profileListItemExerciseImage = 0x7f07013d;
    public static final int profileListItemFrequency = 0x7f070136;
    public static final int profileListItemHeading = 0x7f070135;
    public static final int profileListItemImage = 0x7f07013b;
    public static final int profileListItemInfoContainer = 0x7f070130;
    public static final int profileListItemMeasurementImage = 0x7f07013c;
    public static final int profileListItemValue = 0x7f07013a;
    public static final int profileTopExerciseItemDetail = 0x7f07012e;
    public static final int profileWeightSnapshot = 0x7f070128;
    /**
     * profile_currentProgramLayout (0x133) follows profileWeightSnapshot (0x128) for the same
     * reason: '_' sorts after 'W'. That places it, like profile_currentProgramText (0x134), at the
     * end of the profile entries.
     */
    public static final int profile_currentProgramLayout = 0x7f070133;
    public static final int profile_currentProgramText = 0x7f070134;
    public static final int programDescriptionScrollView = 0x7f0701f6;
    public static final int programDifficultySubheading = 0x7f0700c2;
    public static final int programDifficultyText = 0x7f0700cb;
    public static final int programFunctionNotification = 0x7f07015c;
    public static final int programFunctionNotification_ProgramList = 0x7f07015d;
    public static final int programHeading = 0x7f0700ba;
    public static final int programListRow = 0x7f070173;
    public static final int programRelatedHeading = 0x7f07008f;
    public static final int programRelatedListRow = 0x7f070158;
    public static final int programRelatedListRowChangeOrderContent = 0x7f070160;
    public static final int programRelatedListRowChangeOrderContentForBodyparts = 0x7f070161;
    public static final int programRelatedListRowForBodyparts = 0x7f070159;
    public static final int programRelatedListRowHeadingText = 0x7f070165;
    public static final int programRelatedListRowHeadingText_ExerciseSlots = 0x7f070166;
    public static final int programRelatedListRowHeadingText_ExerciseSlots_Highlight = 0x7f070167;
    public static final int programRelatedListRowHighlightedContentText = 0x7f07016d;
    public static final int programRelatedListRowMainContent = 0x7f07015f;
    public static final int programRelatedListRowMoveDownButtonContainer = 0x7f070164;
    public static final int programRelatedListRowMoveUpButtonContainer = 0x7f070163;
    public static final int programRelatedListRowMoveUpOrDownButtonContainer = 0x7f070162;
    public static final int programRelatedListRowSubHeadingText = 0x7f07016b;
    public static final int programRelatedListRowSubHeadingTextHorizontal = 0x7f07016c;
    public static final int programRelatedListTitle = 0x7f07015a;
    public static final int programRowName = 0x7f070072;
    public static final int programStandardOrVariable = 0x7f0700ed;
    /**
     * program_workout_component_image (0x1f7) precedes programstatustext (0x1b2) because '_'
     * (0x5f) is below 's' (0x73), while the camelCase programX names sort before both.
     */
    public static final int program_workout_component_image = 0x7f0701f7;
    public static final int programstatustext = 0x7f0701b2;
    public static final int randomWorkoutButton = 0x7f070209;
    public static final int registrationButton = 0x7f0701a9;
    public static final int registrationScreenHeading = 0x7f070085;
    public static final int restTimeEditText = 0x7f0701ca;
    public static final int restTimeText = 0x7f0700f4;
    public static final int selectdeselectAllButton = 0x7f070171;
    public static final int setAsCurrentProgramButton = 0x7f0701e1;
    public static final int setsListView = 0x7f070189;
    public static final int shareOptionsListpreference = 0x7f070083;
    public static final int sharingNote = 0x7f07010e;
    public static final int socialmediabutton = 0x7f0701fb;
    public static final int statsContentText_Bottom = 0x7f0701a2;
    public static final int statsContentText_Main = 0x7f0701a0;
    public static final int suggestedRepsText = 0x7f0700f3;
    public static final int suggestedSetsText = 0x7f0700f2;
    public static final int supersetText = 0x7f0700e6;
    public static final int tabTriangleView = 0x7f07006a;
    public static final int textLink = 0x7f0701c4;
    /**
     * The timer entries are declared as timerArea (0x18a), timerButton (0x19b),
     * timerButtonContainer (0x19a), timerButtonRight (0x19d), timerButtonRightText (0x19c),
     * timerText (0x188). The alphabetical listing reorders them against their values.
     */
    public static final int timerArea = 0x7f07018a;
    public static final int timerButton = 0x7f07019b;
    public static final int timerButtonContainer = 0x7f07019a;
    public static final int timerButtonRight = 0x7f07019d;
    public static final int timerButtonRightText = 0x7f07019c;
    public static final int timerText = 0x7f070188;
    public static final int titleContainer = 0x7f070199;
    public static final int titleContainerNarrow = 0x7f070198;
    public static final int titleWithPreviousAndNextContainer = 0x7f0700b1;
    public static final int toggleMusicInfoButton = 0x7f0701dd;
    public static final int transparentEditText = 0x7f07011b;
    public static final int upButton = 0x7f0701b1;
    public static final int userDetailsInfo = 0x7f07018f;
    public static final int userDetailsSubtitle = 0x7f07018b;
    public static final int variationsTextHeading = 0x7f0700b8;
    public static final int weightAndRepsInfoContainer = 0x7f0701a4;
    public static final int weightAndRepsWheelContainer = 0x7f0701a3;
    public static final int weightRepsTextArea = 0x7f0701bc;
    public static final int weightRepsWheel = 0x7f070194;
    public static final int weightRepsWheelDialogFormContainer = 0x7f070193;
    public static final int weightSnapshotControl_Bottom = 0x7f070126;
    /**
     * weightSnapshotControl_WeightAfterDecimalPoint (0x124) is declared before
     * _WeightBeforeDecimalPoint (0x123) because "After" sorts before "Before". Read each value
     * from its own field, not from the order of declaration.
     */
    public static final int weightSnapshotControl_WeightAfterDecimalPoint = 0x7f070124;
    public static final int weightSnapshotControl_WeightBeforeDecimalPoint = 0x7f070123;
    public static final int weightSnapshotControl_WeightUnits = 0x7f070125;
    public static final int weightUnitsLabel = 0x7f0700ee;
    public static final int workoutBodypartsSubheading = 0x7f07008d;
    public static final int workoutComment = 0x7f070099;
    public static final int workoutCommentLabel = 0x7f07009a;
    public static final int workoutDateControl = 0x7f0700b5;
    public static final int workoutElapsedTime = 0x7f0701cd;
    public static final int workoutExerciseImage = 0x7f0701f8;
    public static final int workoutFBComment = 0x7f070098;
    public static final int workoutFunctionNotification_ExerciseList = 0x7f07015e;
    public static final int workoutGenericComment = 0x7f070097;
    public static final int workoutHeading = 0x7f07008e;
    public static final int workoutInfoContainer = 0x7f0701f2;
    public static final int workoutMainViewDetail = 0x7f0700c0;
    public static final int workoutNumberOfSetsText = 0x7f0700d1;
    public static final int workoutRatingImageViewSummary = 0x7f0701fe;
    public static final int workoutRatingLabelText = 0x7f0701ea;
    public static final int workoutRowDialogImage = 0x7f0701fc;
    public static final int workoutRowExerciseText = 0x7f07010b;
    public static final int workoutRowSetsText = 0x7f070109;
    public static final int workoutSetsText = 0x7f07010f;
    public static final int workoutSummaryContainer = 0x7f070091;
    public static final int workoutSummaryDialogCardioSummaryText = 0x7f0700d7;
    public static final int workoutSummaryDialogStrengthSummaryText = 0x7f0700d6;
    public static final int workoutSummaryDialogWorkoutDateTimeInfo = 0x7f0700d5;
    public static final int workoutSummaryDialogWorkoutName = 0x7f0700d3;
    public static final int workoutSummaryDialogWorkoutNameLabel = 0x7f0700d4;
    public static final int workoutSummaryWorkoutDuration = 0x7f070093;
    public static final int workoutSummaryWorkoutExercisesOrSets = 0x7f070094;
    public static final int workoutSummaryWorkoutName = 0x7f070092;
    public static final int workoutSummaryWorkoutPersonalBests = 0x7f070096;
    /**
     * The final field closes the lowercase names at workoutSummaryWorkoutVolume (0x95). A new
     * field can be placed anywhere in the class, but keeping name order keeps lookup by eye
     * working, and its value must not repeat one already used here, or two names would resolve to
     * one entry.
     */
    public static final int workoutSummaryWorkoutVolume = 0x7f070095;
}

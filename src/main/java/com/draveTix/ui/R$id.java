/*
 * Maps each name in the class to a fixed int, so other code can use a readable name wherever the
 * number is needed and the digits live in one place. The class declares no methods or constructors
 * and no instance fields. Its whole state is the static final fields below, read through the class
 * name. Every initializer is an int literal, so each field is a compile-time constant: javac
 * copies the number into any class that reads it, and the names are legal as switch case labels.
 * An edited value therefore reaches a reader only after that reader is recompiled too.
 */
package com.draveTix.ui;

/**
 * Being final, the class cannot be extended, and since every member is static a caller never needs
 * an instance. The dollar sign is an ordinary identifier character in Java, so the type is named
 * exactly R$id in source, either imported from com.draveTix.ui or written fully qualified. Any new
 * field must keep the int type and a literal that fits it, because a literal above 2147483647 does
 * not compile. A non-literal initializer would also stop the field from being usable as a case
 * label.
 */
public final class R$id
{
  /**
   * Field order in the listing does not follow value order. BMI_Chart holds 2131297387 while the
   * very next field, FAQ, holds 2131297233, which is 154 lower. No loop bound, binary search or
   * range test may assume that a later field carries a larger number.
   */
  public static final int BMI_Chart = 2131297387;
  /**
   * Java rejects a switch whose case labels share a value. A new or edited literal here should
   * therefore not repeat one already in use if both names can meet as labels in the same switch.
   */
  public static final int FAQ = 2131297233;
  /**
   * OneRMandUnitsConversionParent (2131296793) and oneRMAndUnitsConversionLayout further down
   * (2131296758) differ in letter case and suffix and hold values 35 apart. Java names are
   * case-sensitive, so each must be referenced with its exact spelling.
   */
  public static final int OneRMandUnitsConversionParent = 2131296793;
  /**
   * OneRM_records (2131297356) sits in a gapless run of five record names spread through the
   * listing: choose_records 2131297353, all_records 2131297354, weight_records 2131297355, this
   * field, then time_records 2131297357. Neighbours in value can lie hundreds of lines apart here.
   */
  public static final int OneRM_records = 2131297356;
  public static final int RepsArea = 2131296815;
  /**
   * TextView01 (2131296685) and textView1 (2131296543) are separate constants, 142 apart. They
   * differ in letter case and in the zero before the digit, and that spelling alone decides which
   * value a reference receives.
   */
  public static final int TextView01 = 2131296685;
  public static final int about = 2131297319;
  public static final int aboutContentTextView = 2131296303;
  public static final int aboutTitleTextView = 2131296298;
  public static final int aboutVersionTextView = 2131296302;
  /**
   * The abs__ names carry a double underscore, which is part of each identifier. This run of 29
   * fields uses values from 2131296287 (abs__home) to 2131296330 (abs__action_mode_bar), a span of
   * 44 numbers. The gaps belong to other names, such as actionbar_compat at 2131296293. Even
   * within the run the fields are not in value order: abs__action_bar is 2131296326 and the next
   * line is 2131296325.
   */
  public static final int abs__action_bar = 2131296326;
  public static final int abs__action_bar_container = 2131296325;
  public static final int abs__action_bar_subtitle = 2131296309;
  public static final int abs__action_bar_title = 2131296308;
  public static final int abs__action_context_bar = 2131296327;
  public static final int abs__action_menu_divider = 2131296289;
  public static final int abs__action_menu_presenter = 2131296290;
  public static final int abs__action_mode_bar = 2131296330;
  public static final int abs__action_mode_bar_stub = 2131296329;
  public static final int abs__action_mode_close_button = 2131296312;
  public static final int abs__activity_chooser_view_content = 2131296313;
  public static final int abs__checkbox = 2131296322;
  public static final int abs__content = 2131296321;
  public static final int abs__default_activity_button = 2131296316;
  public static final int abs__expand_activities_button = 2131296314;
  /**
   * abs__home (2131296287) and abs__up (2131296288) are one apart. The six values just below them,
   * 2131296281 through 2131296286, belong to useLogo, showHome, homeAsUp, showTitle, showCustom
   * and disableHome, which are scattered elsewhere in the listing.
   */
  public static final int abs__home = 2131296287;
  public static final int abs__icon = 2131296318;
  public static final int abs__image = 2131296315;
  public static final int abs__imageButton = 2131296310;
  public static final int abs__list_item = 2131296317;
  public static final int abs__progress_circular = 2131296291;
  public static final int abs__progress_horizontal = 2131296292;
  public static final int abs__radio = 2131296324;
  public static final int abs__shortcut = 2131296323;
  public static final int abs__split_action_bar = 2131296328;
  public static final int abs__textButton = 2131296311;
  public static final int abs__title = 2131296319;
  public static final int abs__titleDivider = 2131296320;
  public static final int abs__up = 2131296288;
  /**
   * By value, actionBarTopBorder (2131296331) comes first, then actionBarBottomBorder (2131296332)
   * and actionBarFill (2131296333), although the listing places Bottom first. All three follow
   * straight after abs__action_mode_bar at 2131296330.
   */
  public static final int actionBarBottomBorder = 2131296332;
  public static final int actionBarFill = 2131296333;
  public static final int actionBarTopBorder = 2131296331;
  /**
   * actionButton (2131296518) sits between buttonEdge (2131296517) and cancelButton (2131296519).
   * actionButtonNextSet is 2131296516 and actionButtonNextFieldOrSession is 2131296528, 12 apart
   * at the extremes, so the three action-button names share no fixed offset.
   */
  public static final int actionButton = 2131296518;
  public static final int actionButtonNextFieldOrSession = 2131296528;
  public static final int actionButtonNextSet = 2131296516;
  public static final int actionbar_compat = 2131296293;
  public static final int actionbar_compat_item_refresh = 2131296296;
  public static final int actionbar_compat_item_refresh_progress = 2131296295;
  public static final int actionbar_compat_title = 2131296294;
  public static final int adFrameLayout = 2131296338;
  public static final int addBodypartButton = 2131297095;
  public static final int addExerciseButton = 2131296787;
  /**
   * The _2 suffix does not mean the next value. addExerciseButton holds 2131296787 and this field
   * holds 2131297182, which is 395 higher, so the two are unrelated numbers that only share a
   * stem.
   */
  public static final int addExerciseButton_2 = 2131297182;
  /**
   * addNumberPreferredSetsButton (2131297070) is one above preferredSetsEditText (2131297069),
   * which is one above subtractNumberPreferredSetsButton (2131297068). The workouts trio repeats
   * that subtract, edit, add order at 2131297075, 2131297076 and 2131297077, seven higher.
   */
  public static final int addNumberPreferredSetsButton = 2131297070;
  public static final int addNumberWorkoutsButton = 2131297077;
  public static final int addOrEditNote_ExerciseLog = 2131297329;
  public static final int addOtherButton = 2131297096;
  public static final int addPhotoButton = 2131296935;
  public static final int addWorkoutButton = 2131297049;
  public static final int add_custom_exercise = 2131297253;
  public static final int add_drop_to_drop_set = 2131297325;
  public static final int add_exercise = 2131297403;
  public static final int add_exercise_database = 2131297405;
  public static final int add_or_edit_note = 2131297404;
  public static final int add_to_current_program = 2131297273;
  public static final int additionalTextView = 2131296879;
  public static final int adjustWorkoutRatingSeekBar = 2131296562;
  /**
   * adjust_height is listed before adjust_width yet holds the larger value, 2131296258 against
   * 2131296257. Ordering these two names by value therefore gives width first, then height.
   */
  public static final int adjust_height = 2131296258;
  public static final int adjust_width = 2131296257;
  public static final int albumTextView = 2131296878;
  public static final int allExercisesButton = 2131296359;
  public static final int allProgramsButton = 2131297048;
  public static final int all_logs_help = 2131297246;
  public static final int all_programs_help = 2131297251;
  public static final int all_records = 2131297354;
  public static final int amPm = 2131296472;
  public static final int artistTextView = 2131296877;
  /**
   * backButton (2131296780) is larger than both backButton1 (2131296435) and backButton2
   * (2131296465). The numeric suffix says nothing about value order, and backButton1 and
   * backButton2 are 30 apart rather than adjacent.
   */
  public static final int backButton = 2131296780;
  public static final int backButton1 = 2131296435;
  public static final int backButton2 = 2131296465;
  public static final int basicExerciseSearchButtonsLayout = 2131296356;
  public static final int basicExerciseSearchListView = 2131296355;
  public static final int basicProfileInfoLayout = 2131296961;
  public static final int basicProfileTitleTextView = 2131296962;
  public static final int basicSearchTitleTextView = 2131296354;
  public static final int basic_exercise_search_help = 2131297254;
  public static final int basic_info = 2131297360;
  public static final int beat_pb = 2131297334;
  public static final int best1RMDateTextView = 2131297018;
  public static final int best1RMLabelTextView = 2131296944;
  public static final int best1RMLayout = 2131296943;
  public static final int best1RMTextView = 2131297017;
  public static final int best1RMValueTextView = 2131296945;
  public static final int bestCardioFieldValueDateTextView = 2131297011;
  public static final int bestCardioFieldValueLabelTextView = 2131297009;
  public static final int bestCardioFieldValueTextView = 2131297010;
  public static final int bestTimeDateTextView = 2131297024;
  public static final int bestTimeLabelTextView = 2131297022;
  public static final int bestTimeTextView = 2131297023;
  public static final int bestWeightDateTextView = 2131297020;
  public static final int bestWeightLabelTextView = 2131296947;
  public static final int bestWeightLayout = 2131296946;
  public static final int bestWeightTextView = 2131297019;
  public static final int bestWeightValueTextView = 2131296948;
  /**
   * The five bilateral names hold 2131296888 through 2131296892 in the order heading, triangle,
   * number text view, text view, values layout. The five unilateral names hold 2131296883 through
   * 2131296887 in the same order, so each bilateral value equals its unilateral partner plus 5,
   * for example 2131296883 + 5 = 2131296888. The lowercase b in bilateralbodyMeasurements... must
   * be kept exactly.
   */
  public static final int bilateralBodyMeasurementsHeading = 2131296888;
  public static final int bilateralMeasurementLayout = 2131296829;
  public static final int bilateralTriangle = 2131296889;
  public static final int bilateralValuesLayout = 2131296892;
  public static final int bilateralbodyMeasurementsNumberTextView = 2131296890;
  public static final int bilateralbodyMeasurementsTextView = 2131296891;
  public static final int bodyMeasurementLogNotesTextView = 2131296893;
  public static final int bodyfatEntryLayout = 2131296869;
  public static final int bodyfatPercentageEditText = 2131296871;
  public static final int bodyfatPercentageTitleTextView = 2131296870;
  public static final int bodyfat_chart = 2131297386;
  public static final int bodymeasurementImageView = 2131296362;
  /**
   * bodymeasurement_cm (2131297257) and bodymeasurement_inch (2131297258) are consecutive.
   * Together with toggle_measurement (2131297255) and toggle_units (2131297256), listed far apart,
   * they form a gapless run of four values.
   */
  public static final int bodymeasurement_cm = 2131297257;
  public static final int bodymeasurement_inch = 2131297258;
  public static final int bodymeasurementvalueleft = 2131296363;
  public static final int bodymeasurementvalueright = 2131296364;
  public static final int bodymeasurementvalueunilateral = 2131296365;
  public static final int bodypartImageView = 2131296360;
  public static final int bodypartNameTextView = 2131296361;
  public static final int bodypartNameTextView1 = 2131297098;
  public static final int bodyweightArea = 2131296808;
  public static final int bodyweightOrMachineAssistedExerciseLayout = 2131296752;
  public static final int bodyweightOrMachineAssistedExerciseTextView = 2131296753;
  public static final int bodyweightResistanceTypeCategoryLayout = 2131296424;
  public static final int bodyweightTextView = 2131296809;
  public static final int book_now = 2131296274;
  /**
   * The border names do not track their suffixes: border0 is 2131296620, but border1 is 2131296299
   * and border11 is 2131296443. borderZero (2131296663) and borderOne (2131296540) are constants
   * distinct from border0 and border1. Each spelling, digit or word, names its own value.
   */
  public static final int border0 = 2131296620;
  public static final int border1 = 2131296299;
  public static final int border11 = 2131296443;
  public static final int border2 = 2131296348;
  public static final int border3 = 2131296351;
  public static final int border4 = 2131296419;
  public static final int border5 = 2131296428;
  public static final int border6 = 2131296455;
  public static final int border7 = 2131296460;
  public static final int borderA = 2131297133;
  public static final int borderFive = 2131297064;
  public static final int borderFour = 2131297061;
  public static final int borderOne = 2131296540;
  public static final int borderSix = 2131297071;
  public static final int borderThree = 2131297057;
  public static final int borderTwo = 2131296778;
  public static final int borderVertical = 2131296726;
  public static final int borderZero = 2131296663;
  public static final int bottomLayout = 2131297189;
  /**
   * bottom_circle (2131296697) is one below top_circle (2131296698), and both come right after
   * datePickerEnd at 2131296696.
   */
  public static final int bottom_circle = 2131296697;
  public static final int button = 2131296366;
  public static final int buttonAndNotificationLayout = 2131296735;
  public static final int buttonBorder = 2131296306;
  public static final int buttonBorder1 = 2131296436;
  public static final int buttonBorder2 = 2131296671;
  public static final int buttonContainer = 2131296647;
  public static final int buttonEdge = 2131296517;
  public static final int buttonEdge1 = 2131296781;
  public static final int buttonEdge2 = 2131296783;
  public static final int buttonGenerate = 2131296718;
  public static final int buttonLayout = 2131296349;
  public static final int buttonNotification = 2131296737;
  public static final int buttonSave = 2131296352;
  public static final int buttonViewLast = 2131296717;
  public static final int buttonsLayout = 2131296304;
  public static final int buttonsLinearLayout = 2131296515;
  /**
   * buyButton (2131296268) is not next to buy_now (2131296273) in value. The underscore names
   * buy_with_google, buy_now, book_now and donate_with_google hold 2131296272 to 2131296275 in
   * that order, so buy_with_google sorts below buy_now.
   */
  public static final int buyButton = 2131296268;
  public static final int buy_now = 2131296273;
  public static final int buy_with_google = 2131296272;
  public static final int calculate_energy = 2131297340;
  /**
   * calendar (2131296371) closes a gapless run that starts at previousMonthButton (2131296367). It
   * passes through calendarMonthAndYearTextView at 2131296368 and calendarLogTypeTextView at
   * 2131296369 to nextMonthButton at 2131296370. The two month buttons are three apart, not
   * adjacent.
   */
  public static final int calendar = 2131296371;
  public static final int calendarLogTypeTextView = 2131296369;
  public static final int calendarMonthAndYearTextView = 2131296368;
  public static final int cancelButton = 2131296519;
  public static final int cardioDetailLayout = 2131297008;
  public static final int cardioExerciseLayout = 2131297025;
  public static final int cardioExercisesButton = 2131296357;
  public static final int cardioExercisesSummaryLayout = 2131296901;
  public static final int cardioFieldNameTextView = 2131296950;
  public static final int cardioFieldValueTextView = 2131296951;
  public static final int cardioFieldsInfoTextView = 2131296412;
  public static final int cardioFieldsSpinner = 2131296413;
  public static final int cardioFieldsTitleTextView = 2131296411;
  public static final int cardioNumberOfMinutesTextView = 2131296902;
  public static final int cardioSelectFieldsLayout = 2131296410;
  public static final int changeExerciseSlotPlannedDetailsLayout = 2131297204;
  public static final int changeLayout = 2131297213;
  public static final int changeLinearLayout = 2131297190;
  public static final int changeModeLayout = 2131297187;
  public static final int changeOrderLayout = 2131297119;
  public static final int changePlannedRepsEditText = 2131297210;
  public static final int changePlannedRepsLayout = 2131297209;
  /**
   * changePlannedSetsEditText (2131297208) is two above its layout, changePlannedSetsLayout
   * (2131297206), with numberSetsEditTextView at 2131297207 between them.
   * changePlannedRepsEditText (2131297210) is only one above changePlannedRepsLayout (2131297209).
   * An edit text's value cannot be found from its layout's value by any fixed step.
   */
  public static final int changePlannedSetsEditText = 2131297208;
  public static final int changePlannedSetsLayout = 2131297206;
  public static final int changeRestTimeEditText = 2131297212;
  public static final int change_order = 2131297374;
  public static final int change_sets = 2131297380;
  /**
   * change_units (2131297388) sits one below weight_kg (2131297389) and two below weight_lb
   * (2131297390). The _2 and _3 sets repeat that shape at 2131297283 to 2131297285 and 2131297410
   * to 2131297412. Each suffix therefore selects a separate trio, not a small offset from the
   * plain names.
   */
  public static final int change_units = 2131297388;
  public static final int change_units_2 = 2131297283;
  public static final int change_units_3 = 2131297410;
  public static final int change_workout_layout = 2131297230;
  /**
   * chartContentLayout (2131296378) is one of the eleven fields that fill 2131296372 through
   * 2131296382 without a gap. They run from chartTitleLayout at the bottom up to
   * chartPointInfoTextView at the top, with parent taking the next value, 2131296383. Their order
   * in the listing is unrelated to that sequence.
   */
  public static final int chartContentLayout = 2131296378;
  public static final int chartLayout = 2131296379;
  public static final int chartNoteTextView = 2131296376;
  public static final int chartParentLayout = 2131296377;
  public static final int chartPointDateTextView = 2131296381;
  public static final int chartPointInfoLayout = 2131296380;
  public static final int chartPointInfoTextView = 2131296382;
  public static final int chartSubTitle1TextView = 2131296374;
  public static final int chartSubTitle2TextView = 2131296375;
  public static final int chartTitleLayout = 2131296372;
  public static final int chartTitleTextView = 2131296373;
  public static final int chartsButton = 2131296725;
  public static final int charts_help = 2131297261;
  public static final int charts_share = 2131297260;
  public static final int chooseDatesLayout = 2131296694;
  public static final int chooseExercisesHeadingTextView = 2131296660;
  public static final int chooseExercisesInfoLayout = 2131296659;
  public static final int chooseExercisesInfoTextView = 2131296662;
  public static final int chooseExercisesSubHeadingTextView = 2131296661;
  public static final int chooseLanguageListView = 2131297134;
  public static final int chooseLanguageNoteTextView = 2131297132;
  public static final int chooseLanguageTitleTextView = 2131297131;
  public static final int choose_date_range = 2131297350;
  public static final int choose_month = 2131297259;
  public static final int choose_records = 2131297353;
  public static final int classic = 2131296276;
  public static final int columOneLayout = 2131296722;
  public static final int columTwoLayout = 2131296727;
  /**
   * commentsEditText (2131296464) follows commentsTextView (2131296462) and
   * commentsMaxCharsTextView (2131296463). The preparation names (2131296452 to 2131296454) and
   * execution names (2131296457 to 2131296459) keep the same order of text view, max-chars view,
   * edit text, and each trio starts five above the one before.
   */
  public static final int commentsEditText = 2131296464;
  public static final int commentsLayout = 2131296644;
  public static final int commentsMaxCharsTextView = 2131296463;
  public static final int commentsTextView = 2131296462;
  public static final int confirmPasswordEditText = 2131297160;
  public static final int confirmPasswordTextView = 2131297159;
  public static final int contact_support = 2131297234;
  public static final int contentLayout = 2131297196;
  public static final int convert_to_drop_set = 2131297324;
  public static final int convert_to_standard_set = 2131297326;
  public static final int copyExistingExerciseDescriptionLayout = 2131296448;
  public static final int copyPreviousButton = 2131296849;
  public static final int copy_text = 2131297238;
  public static final int copy_workout = 2131297368;
  public static final int currentProgramAverageWeightChangeLabelTextView = 2131296990;
  public static final int currentProgramAverageWeightChangeValueTextView = 2131296991;
  public static final int currentProgramBodyfatChangeLabelTextView = 2131296993;
  public static final int currentProgramBodyfatChangeValueTextView = 2131296994;
  public static final int currentProgramCurrentWeightDateTextView = 2131296989;
  public static final int currentProgramCurrentWeightLabelTextView = 2131296987;
  public static final int currentProgramCurrentWeightValueTextView = 2131296988;
  public static final int currentProgramDurationTextView = 2131296973;
  public static final int currentProgramEmptyTextView = 2131296979;
  public static final int currentProgramHeadingTextView = 2131296706;
  public static final int currentProgramLayout = 2131296705;
  public static final int currentProgramLayout_Empty = 2131296978;
  public static final int currentProgramLayout_ExerciseSummary = 2131296999;
  public static final int currentProgramLayout_MeasurementsSummary = 2131297004;
  public static final int currentProgramNoWeightRecordedInDurationOfProgram = 2131296997;
  public static final int currentProgramNumberOfWorkoutsCompletedTextView = 2131296974;
  public static final int currentProgramTextView = 2131296707;
  public static final int currentProgramTitle1TextView = 2131296970;
  public static final int currentProgramTitle2TextView = 2131297000;
  public static final int currentProgramTitle3TextView = 2131297005;
  public static final int currentProgramTitleTextView = 2131296972;
  /**
   * The weight-at-start trio holds 2131296984 (label), 2131296985 (value) and 2131296986 (date).
   * Current weight repeats that order at 2131296987 to 2131296989. The average weight change takes
   * 2131296990 and 2131296991, followed by dummyDateTextView at 2131296992. The bodyfat change
   * takes 2131296993 and 2131296994, followed by dummyDate2TextView at 2131296995.
   */
  public static final int currentProgramWeightAtStartDateTextView = 2131296986;
  public static final int currentProgramWeightAtStartLabelTextView = 2131296984;
  public static final int currentProgramWeightAtStartValueTextView = 2131296985;
  public static final int currentProgramWeightInfoTitleTextView = 2131296981;
  public static final int currentProgramWeightProgressLayout = 2131296982;
  public static final int currentProgramWeightProgressLayout_Empty = 2131296996;
  public static final int currentRecordsTextView = 2131296939;
  public static final int currentWorkoutButtonsLinearLayout = 2131296779;
  public static final int customExerciseImagesLayout = 2131296445;
  public static final int customExercisePhoto1 = 2131296446;
  public static final int customExercisePhoto2 = 2131296447;
  public static final int dateAndInfoLayout = 2131297168;
  public static final int dateAndUnitsLayout = 2131296839;
  public static final int datePicker1 = 2131296542;
  public static final int datePicker2 = 2131296544;
  /**
   * datePickerStart (2131296695) is one below datePickerEnd (2131296696), and chooseDatesLayout
   * (2131296694) sits directly below both.
   */
  public static final int datePickerEnd = 2131296696;
  public static final int datePickerStart = 2131296695;
  public static final int dateTextView = 2131296342;
  public static final int dateViewControlLayout = 2131296473;
  public static final int dateViewControlLayoutInner = 2131296474;
  /**
   * day (2131296385) lies between month (2131296384) and year (2131296386). Sorting these three
   * names by value gives month, day, year, not the order in which they appear in the listing.
   */
  public static final int day = 2131296385;
  public static final int dayNumberOfMonthTextView = 2131296476;
  public static final int dayofWeekTextView = 2131296475;
  public static final int decrement = 2131296469;
  public static final int delete_custom_exercise = 2131297276;
  public static final int delete_exercise = 2131297397;
  public static final int delete_exercise_2 = 2131297337;
  public static final int delete_exercise_slot = 2131297305;
  public static final int delete_measurement_log = 2131297343;
  public static final int delete_note = 2131297240;
  public static final int delete_program = 2131297250;
  public static final int delete_session = 2131297341;
  public static final int delete_set = 2131297328;
  public static final int delete_weight_log = 2131297346;
  public static final int delete_workout = 2131297372;
  public static final int delete_workout_bodypart = 2131297377;
  public static final int delete_workout_plan = 2131297381;
  public static final int derivedFieldTextView = 2131296802;
  public static final int derivedFieldTextView2 = 2131296803;
  public static final int descriptionEditText = 2131297056;
  public static final int descriptionTextView = 2131297054;
  public static final int deselect_all_exercises = 2131297294;
  public static final int dialogActionButton = 2131296482;
  public static final int dialogActionButton2 = 2131296499;
  public static final int dialogButtonsLayout = 2131296531;
  public static final int dialogCancelButton = 2131296533;
  /**
   * dialogCancelButton2 (2131296491) is lower than dialogCancelButton (2131296533), by 42, so the
   * 2 marks a second name and not a later value. dialogActionButton2 (2131296499) and
   * dialogReturnButton2 (2131296500) each sit 17 above their unsuffixed forms at 2131296482 and
   * 2131296483.
   */
  public static final int dialogCancelButton2 = 2131296491;
  public static final int dialogDoneButton = 2131296545;
  public static final int dialogEmailEditText = 2131296486;
  public static final int dialogEmailTextView = 2131296485;
  public static final int dialogEnterRepsTextView = 2131296496;
  public static final int dialogEnterValueTitleTextView = 2131296501;
  public static final int dialogEnterWeightOrTimeTextView = 2131296493;
  public static final int dialogIntroLayout = 2131296529;
  public static final int dialogListCheckBox = 2131296536;
  public static final int dialogListImageView = 2131296534;
  public static final int dialogListNameTextView = 2131296535;
  public static final int dialogMainContentLayout = 2131296568;
  public static final int dialogMessageTextView = 2131296484;
  public static final int dialogOKButton = 2131296532;
  public static final int dialogPasswordEditText = 2131296488;
  public static final int dialogPasswordTextView = 2131296487;
  public static final int dialogRadioGroupCancelButton = 2131296558;
  public static final int dialogRadioGroupOKButton = 2131296557;
  public static final int dialogRepsTextView = 2131296498;
  public static final int dialogReturnButton = 2131296483;
  public static final int dialogReturnButton2 = 2131296500;
  public static final int dialogStartTimeTitleTextView = 2131296551;
  public static final int dialogSubTitleTextView = 2131296503;
  public static final int dialogSubmitButton = 2131296490;
  public static final int dialogTextView = 2131296481;
  public static final int dialogTitleLayout = 2131296478;
  public static final int dialogTitleTextView = 2131296479;
  public static final int dialoglistView = 2131296530;
  public static final int difficultyTextView = 2131297058;
  public static final int disableHome = 2131296286;
  public static final int doRandomWorkoutButton = 2131296702;
  /**
   * doRandomWorkoutButton2 (2131296704) is two above doRandomWorkoutButton (2131296702), with
   * doRandomWorkoutLayout at 2131296703 between them.
   */
  public static final int doRandomWorkoutButton2 = 2131296704;
  public static final int doRandomWorkoutLayout = 2131296703;
  public static final int do_another_exercise = 2131297338;
  public static final int do_exercise_now = 2131297275;
  public static final int do_random_workout = 2131297316;
  public static final int dobDatePicker = 2131296600;
  public static final int dobMessageTextView = 2131297143;
  public static final int dobTextView = 2131296599;
  public static final int donate_with_google = 2131296275;
  public static final int doneButton = 2131297046;
  /**
   * done_button (2131297179) and doneButton (2131297046) differ only by an underscore and letter
   * case, yet their values are 133 apart. save_button (2131297176) and saveButton (2131296449) are
   * a second pair of the same kind.
   */
  public static final int done_button = 2131297179;
  public static final int downButton = 2131297232;
  public static final int drop_set_exercise = 2131297401;
  public static final int dummyDate2TextView = 2131296995;
  public static final int dummyDateTextView = 2131296992;
  public static final int duplicate_program = 2131297249;
  public static final int duplicate_workout = 2131297367;
  public static final int editArea = 2131296344;
  public static final int editButtonsLayout = 2131297178;
  public static final int editInfoTextView = 2131297205;
  public static final int editLinearLayout = 2131296910;
  public static final int editProfileDetailsTitleTextView = 2131296594;
  public static final int editProgramWorkoutLinearLayout = 2131297097;
  public static final int editRepsMessageTextView = 2131297188;
  public static final int editRepsTextView = 2131296816;
  public static final int editTextValue = 2131296502;
  public static final int editTimeTextView = 2131296819;
  public static final int editWeightTextView = 2131296812;
  public static final int edit_custom_exercise = 2131297274;
  public static final int edit_details = 2131297375;
  public static final int edit_exercise_frequencies = 2131297398;
  public static final int edit_profile_details = 2131297364;
  public static final int edit_timer = 2131297335;
  public static final int edit_weight_log = 2131297348;
  public static final int edit_workout_times = 2131297406;
  public static final int emailAdditionalTextView = 2131297154;
  /**
   * emailEditText (2131297155) follows emailTextView (2131297153) and emailAdditionalTextView
   * (2131297154). The password names continue the sequence at 2131297156 (text view), 2131297157
   * (limit) and 2131297158 (edit text). The confirm-password text view and edit text then follow
   * at 2131297159 and 2131297160.
   */
  public static final int emailEditText = 2131297155;
  public static final int emailTextView = 2131297153;
  public static final int enter_bodyweight = 2131297336;
  public static final int enter_bodyweight_1 = 2131297347;
  public static final int enter_exact_weight_reps = 2131297327;
  public static final int exactWeightLayout = 2131296494;
  public static final int executionEditText = 2131296459;
  public static final int executionLayout = 2131296641;
  public static final int executionMaxCharsTextView = 2131296458;
  public static final int executionTextView = 2131296457;
  public static final int exerciseCheckBoxContainer = 2131296680;
  public static final int exerciseCommentsLayout = 2131296461;
  public static final int exerciseCommentsTextView = 2131296646;
  public static final int exerciseCommentsTitleTextView = 2131296645;
  public static final int exerciseComponentTextView = 2131296625;
  public static final int exerciseComponentTitleTextView = 2131296624;
  public static final int exerciseDescriptionScrollView = 2131296606;
  public static final int exerciseExecutionLayout = 2131296456;
  public static final int exerciseExecutionTextView = 2131296643;
  public static final int exerciseExecutionTitleTextView = 2131296642;
  public static final int exerciseFilterButtonsBorder = 2131296658;
  public static final int exerciseFrequencyTextView = 2131297013;
  public static final int exerciseImageBorder = 2131296791;
  public static final int exerciseImageInfoTextView = 2131296612;
  public static final int exerciseImageToggleLayout = 2131296615;
  public static final int exerciseImageTogglePanelLayout = 2131296616;
  public static final int exerciseImageView = 2131296614;
  public static final int exerciseImagesLayout = 2131296611;
  public static final int exerciseInfo = 2131296700;
  public static final int exerciseInfoTextView = 2131296679;
  public static final int exerciseInstructionsLayout = 2131296450;
  public static final int exerciseInstructionsTextView = 2131296451;
  public static final int exerciseIntroductionLayout = 2131296621;
  public static final int exerciseIntroductionTextView = 2131296622;
  public static final int exerciseIsRandomSelectionTextView1 = 2131297194;
  /**
   * The suffixes 0 to 4 on exerciseMetaInfoLayout step by 3 in value: 2131296623, 2131296626,
   * 2131296629, 2131296632, 2131296635. The two values inside each step belong to title and text
   * view pairs, such as mainBodypartTitleTextView (2131296627) and mainBodypartTextView
   * (2131296628).
   */
  public static final int exerciseMetaInfoLayout0 = 2131296623;
  public static final int exerciseMetaInfoLayout1 = 2131296626;
  public static final int exerciseMetaInfoLayout2 = 2131296629;
  public static final int exerciseMetaInfoLayout3 = 2131296632;
  public static final int exerciseMetaInfoLayout4 = 2131296635;
  public static final int exerciseNameEditText = 2131296394;
  public static final int exerciseNameLayout = 2131296391;
  public static final int exerciseNameLimitTextView = 2131296393;
  public static final int exerciseNameTextView = 2131296678;
  public static final int exerciseNameTitleTextView = 2131296392;
  public static final int exerciseNotes = 2131296764;
  public static final int exerciseNotesLinearLayout = 2131296763;
  public static final int exerciseNotesTextView1 = 2131296953;
  public static final int exerciseNumberTextView = 2131297220;
  public static final int exerciseNumberTextView1 = 2131297193;
  public static final int exerciseNumberTitleLayout = 2131297192;
  public static final int exerciseOnOffContainer = 2131296682;
  public static final int exerciseOnOffStatusImageView = 2131296683;
  public static final int exercisePreparationTextView = 2131296640;
  public static final int exercisePreparationTitleTextView = 2131296639;
  public static final int exerciseSearchButton = 2131296724;
  public static final int exerciseSelectedCheckBox = 2131296681;
  public static final int exerciseSetsLayout = 2131296954;
  public static final int exerciseSlotImageView = 2131297191;
  public static final int exerciseSlotStatusImageView = 2131297216;
  public static final int exerciseStartingPositionTextView = 2131296637;
  public static final int exerciseStatusImageView = 2131297228;
  public static final int exerciseStatusLayout = 2131297083;
  public static final int exerciseSummaryLayout = 2131296998;
  public static final int exerciseTextView = 2131297012;
  public static final int exerciseThumbnailImageView = 2131296676;
  /**
   * The eight exerciseType...Button names fill 2131296650 through 2131296657 without a gap. By
   * value their order is All, DB, BB, Kettlebell, BW, CB, Machine, Other. The listing puts DB
   * (2131296651) fifth, although it is second by value.
   */
  public static final int exerciseTypeAllButton = 2131296650;
  public static final int exerciseTypeBBButton = 2131296652;
  public static final int exerciseTypeBWButton = 2131296654;
  public static final int exerciseTypeCBButton = 2131296655;
  public static final int exerciseTypeDBButton = 2131296651;
  public static final int exerciseTypeKettlebellButton = 2131296653;
  public static final int exerciseTypeMachineButton = 2131296656;
  public static final int exerciseTypeOtherButton = 2131296657;
  public static final int exerciseTypeTextView = 2131296634;
  public static final int exerciseTypeTitleTextView = 2131296633;
  public static final int exerciseVariationsLayout = 2131296664;
  public static final int exercise_1RM = 2131297279;
  public static final int exercise_advanced_search = 2131297252;
  public static final int exercise_list_help = 2131297306;
  public static final int exercise_reps = 2131297280;
  public static final int exercise_search_accept = 2131297308;
  public static final int exercise_search_deselect_all_options = 2131297310;
  public static final int exercise_search_help = 2131297311;
  public static final int exercise_search_select_all_options = 2131297309;
  public static final int exercise_summary = 2131297361;
  public static final int exercise_time = 2131297281;
  public static final int exercise_volume = 2131297282;
  /**
   * exercise_weight (2131297278) starts a gapless run of five: exercise_1RM, exercise_reps,
   * exercise_time, then exercise_volume at 2131297282. The run ends one below change_units_2 at
   * 2131297283.
   */
  public static final int exercise_weight = 2131297278;
  public static final int export = 2131297312;
  /**
   * The export controls run without a gap from exportManagerTitleTextView (2131296687) to this
   * spinner (2131296693). By value they go type, format, date range, each as text view then
   * spinner, while the listing puts the date range first.
   */
  public static final int exportLogDateRangeSpinner = 2131296693;
  public static final int exportLogDateRangeTextView = 2131296692;
  public static final int exportLogFormatSpinner = 2131296691;
  public static final int exportLogFormatTextView = 2131296690;
  public static final int exportLogTypeSpinner = 2131296689;
  public static final int exportLogTypeTextView = 2131296688;
  public static final int exportManagerTitleTextView = 2131296687;
  public static final int facebookButton = 2131296732;
  public static final int facebookSharingNoteTextView = 2131296584;
  public static final int feetLabelTextView = 2131297148;
  public static final int field1LabelTextView = 2131296521;
  public static final int field1Layout = 2131296522;
  public static final int field1ValueArea = 2131296796;
  public static final int field1Wheel1 = 2131296524;
  public static final int field1Wheel1LabelTextView = 2131296523;
  public static final int field1Wheel2 = 2131296527;
  public static final int field1Wheel2LabelTextView = 2131296526;
  public static final int field1WheelLayout = 2131296520;
  /**
   * field2Layout (2131296525) is interleaved with the field1 names. It sits between field1Wheel1
   * (2131296524) and field1Wheel2LabelTextView (2131296526), inside a block that runs from
   * field1WheelLayout (2131296520) to field1Wheel2 (2131296527).
   */
  public static final int field2Layout = 2131296525;
  public static final int field2ValueArea = 2131296798;
  public static final int fieldLabelArea = 2131296794;
  public static final int fieldLabelTextView = 2131296795;
  public static final int fieldValue1TextView = 2131296797;
  public static final int fieldValue2TextView = 2131296799;
  public static final int finished_workout_button = 2131297183;
  public static final int firstNameEditText = 2131296596;
  public static final int firstNameTextView = 2131296595;
  public static final int footerLayout = 2131296731;
  public static final int frequency_chart_choose_bodyparts = 2131297313;
  public static final int genderAdditionalInfoTextView = 2131297142;
  public static final int genderSwitch = 2131296598;
  public static final int genderTextView = 2131296597;
  public static final int generateWorkoutButton = 2131296723;
  public static final int generateWorkoutTitleTextView = 2131296701;
  public static final int generate_workout_help = 2131297317;
  public static final int get_help = 2131297383;
  public static final int goBackButton = 2131297163;
  public static final int go_to_workout = 2131297352;
  public static final int googlePlusButton = 2131296734;
  public static final int grayscale = 2131296277;
  public static final int headerLayout = 2131297086;
  public static final int headingLayout = 2131296353;
  public static final int headingTextLinearLayout = 2131297184;
  /**
   * heightCmLayout (2131297145) is one below heightFeetInchesLayout (2131297146). After them the
   * values alternate text and label: heightFeetText 2131297147, feetLabelTextView 2131297148,
   * heightInchesText 2131297149, inchesLabelTextView 2131297150.
   */
  public static final int heightCmLayout = 2131297145;
  public static final int heightEditText = 2131296603;
  public static final int heightFeetInchesLayout = 2131297146;
  public static final int heightFeetText = 2131297147;
  public static final int heightInchesText = 2131297149;
  public static final int heightLayout = 2131296602;
  public static final int heightMessageTextView = 2131297144;
  public static final int heightTextView = 2131296601;
  public static final int heightUnitsSwitch = 2131296604;
  public static final int help = 2131297320;
  public static final int helpContentLayout = 2131296742;
  public static final int helpIntroLayout = 2131296740;
  public static final int helpIntroTextView = 2131296741;
  public static final int helpSubHeadingContentTextView = 2131296744;
  public static final int helpSubHeadingTitleTextView = 2131296743;
  public static final int helpTitleTextView = 2131296739;
  public static final int holo_dark = 2131296263;
  public static final int holo_light = 2131296264;
  public static final int homeAsUp = 2131296283;
  public static final int homeButtonImageView = 2131296736;
  public static final int homeButtonTextView = 2131296738;
  public static final int homeLayout = 2131296721;
  /**
   * hour (2131296470) is the fourth of six consecutive values. They run increment 2131296467,
   * timepicker_input 2131296468, decrement 2131296469, hour, minute 2131296471 and amPm
   * 2131296472. increment and decrement are two apart, with timepicker_input between them.
   */
  public static final int hour = 2131296470;
  public static final int hybrid = 2131296262;
  public static final int imageLayout = 2131296613;
  public static final int imageView1 = 2131296300;
  public static final int imageView2 = 2131296301;
  public static final int inchesLabelTextView = 2131297150;
  public static final int incompleteLayout = 2131297103;
  public static final int incompleteProgramNotification = 2131297085;
  public static final int incompleteWorkoutNotification = 2131297104;
  public static final int increaseTextView = 2131296957;
  public static final int increment = 2131296467;
  public static final int infoLayout = 2131296942;
  public static final int infoTextView = 2131296909;
  public static final int involvementLayout = 2131296395;
  public static final int involvementSpinner = 2131296397;
  public static final int involvementTitleTextView = 2131296396;
  public static final int isometricCheckBox = 2131296417;
  public static final int isometricExerciseLayout = 2131297021;
  public static final int isometricInfoTextView = 2131296418;
  public static final int isometricOptionLayout = 2131296415;
  public static final int isometricOptionOuterLayout = 2131296414;
  public static final int isometricTitleTextView = 2131296416;
  public static final int isotonicExerciseLayout = 2131297015;
  public static final int label = 2131296686;
  public static final int landscapeLayout = 2131296788;
  public static final int lastDoneTextView = 2131297227;
  public static final int lastLogsLinearLayout = 2131296775;
  public static final int lastLogsParent = 2131296790;
  public static final int lastLogsTextView = 2131296777;
  public static final int lastLogsTitleTextView = 2131296776;
  public static final int lastMeasurementLogTextView = 2131296847;
  public static final int lastWeightLogLayout = 2131296862;
  public static final int lastWeightLogTextView = 2131296863;
  public static final int lastWorkoutLayout = 2131296711;
  public static final int lastworkoutLabelTextView = 2131296712;
  public static final int lastworkoutTextView = 2131296714;
  public static final int launchMusicPlayerButton = 2131296699;
  public static final int leftHandLayout = 2131296789;
  public static final int link_forgotten_password = 2131296489;
  public static final int listItemDescriptionTextView = 2131296538;
  public static final int listItemHeadingTextView = 2131296537;
  public static final int listItemSecondaryDescriptionTextView = 2131296539;
  public static final int listMenuIntroTextView = 2131296747;
  public static final int listMenuTitleTextView = 2131296746;
  public static final int listMode = 2131296279;
  public static final int listRadiobuttonGroup = 2131296556;
  /**
   * loadingLinearLayout (2131296872) is followed by loadingTextProgress1, 2 and 3 at 2131296873,
   * 2131296874 and 2131296875. Here each digit suffix equals the offset from the layout, a match
   * that does not hold elsewhere, as backButton1 and backButton2 show.
   */
  public static final int loadingLinearLayout = 2131296872;
  public static final int loadingTextProgress1 = 2131296873;
  public static final int loadingTextProgress2 = 2131296874;
  public static final int loadingTextProgress3 = 2131296875;
  public static final int logButton = 2131296911;
  public static final int logExerciseMusicControl = 2131296756;
  public static final int logMeasurementsDateTextView = 2131296841;
  public static final int logMeasurementsMeasurementsTextView = 2131296855;
  public static final int logMeasurementsTitleTextView = 2131296840;
  public static final int logWeightButton = 2131296916;
  public static final int logWeightDateTextView = 2131296861;
  public static final int logWeightTitleTextView = 2131296860;
  public static final int log_bodyweight = 2131297314;
  public static final int log_exercise_help = 2131297339;
  public static final int log_measurements = 2131297315;
  public static final int log_measurements_help = 2131297344;
  public static final int log_sets_reps = 2131297391;
  public static final int loggingSetInfoContainer = 2131296504;
  public static final int loggingSetInfoTextTextView = 2131296505;
  public static final int mainBodypartTextView = 2131296628;
  public static final int mainBodypartTitleTextView = 2131296627;
  public static final int mainContent = 2131297129;
  public static final int mainContentLayout = 2131296492;
  public static final int mainInfoLayout = 2131297218;
  public static final int mainTextView = 2131297126;
  public static final int mainWeightInfoLayout = 2131296920;
  /**
   * match_parent holds 2131296270 and wrap_content, listed far below, holds 2131296271. In this
   * class they are ordinary consecutive int fields, and they carry no meaning beyond their names.
   */
  public static final int match_parent = 2131296270;
  public static final int maxLengthTextView = 2131296852;
  public static final int maxLengthTextView2 = 2131296346;
  public static final int measurementArea = 2131296827;
  public static final int measurementChangeDateTextView = 2131297034;
  public static final int measurementChangeOverDurationOfProgramTextView = 2131297033;
  public static final int measurementFrequencyTextView = 2131297026;
  public static final int measurementImageView = 2131296822;
  public static final int measurementLabelLayout = 2131296823;
  /**
   * measurementLeftArea (2131296831) lies between measurementLeftTextView (2131296830) and
   * measurementRightTextView (2131296832). measurementRightArea (2131296835) comes after both edit
   * texts, left at 2131296833 and right at 2131296834. Left and right names therefore do not
   * mirror each other by a fixed offset.
   */
  public static final int measurementLeftArea = 2131296831;
  public static final int measurementLeftTextView = 2131296830;
  public static final int measurementNameTextView = 2131296824;
  public static final int measurementNotesEditText = 2131296853;
  public static final int measurementNotesLayout = 2131296850;
  public static final int measurementRightArea = 2131296835;
  public static final int measurementRightTextView = 2131296832;
  public static final int measurementRowLayout = 2131296821;
  public static final int measurementTitleAndUnitsLayout = 2131296854;
  public static final int measurementUnitsSwitch = 2131296856;
  public static final int measurementValueChangeLabelTextView = 2131297032;
  public static final int measurementValueChangeLayout = 2131297031;
  public static final int measurementValueDateTextView = 2131297030;
  public static final int measurementValueEditText = 2131296828;
  public static final int measurementValueLabelTextView = 2131297028;
  public static final int measurementValueLayout = 2131297027;
  public static final int measurementValueLeftEditText = 2131296833;
  public static final int measurementValueRightEditText = 2131296834;
  public static final int measurementValueTextView = 2131297029;
  public static final int measurementsForProgramListView = 2131297007;
  public static final int measurementsLayout = 2131296857;
  public static final int measurementsSummaryLayout = 2131297003;
  public static final int measurements_summary = 2131297362;
  public static final int menu_refresh = 2131296297;
  public static final int minute = 2131296471;
  public static final int monochrome = 2131296278;
  public static final int month = 2131296384;
  public static final int monthAndYearTextView = 2131296477;
  public static final int moreButton = 2131296782;
  public static final int morePastWorkoutButton = 2131296786;
  /**
   * moveDownButton (2131297102) is one above moveUpButton (2131297101). The suffixed pair keeps
   * the same up-then-down order at 2131297214 and 2131297215, which is 113 higher. upButton and
   * downButton follow later at 2131297231 and 2131297232.
   */
  public static final int moveDownButton = 2131297102;
  public static final int moveDownButton1 = 2131297215;
  public static final int moveUpButton = 2131297101;
  public static final int moveUpButton1 = 2131297214;
  public static final int multipleWorkoutsLinearLayout = 2131296908;
  public static final int musicAnimation = 2131296766;
  public static final int nameEditText = 2131297053;
  public static final int nameTextView = 2131297051;
  public static final int newExerciseBannerImageView = 2131296677;
  public static final int newProgramButton = 2131297122;
  public static final int newSearchButton = 2131296668;
  /**
   * nextButton (2131296388) falls inside the step 1 run, between step1Layout (2131296387) and
   * step1TitleTextView (2131296389). nextButton2 (2131296437) sits one below step3Layout
   * (2131296438).
   */
  public static final int nextButton = 2131296388;
  public static final int nextButton2 = 2131296437;
  public static final int nextComponentButton = 2131297186;
  public static final int nextDateButton = 2131296843;
  public static final int nextDateContainer = 2131296842;
  public static final int nextExerciseButton = 2131296610;
  public static final int nextExerciseLayout = 2131296754;
  public static final int nextExerciseTextView = 2131296755;
  public static final int nextImageContainer = 2131296609;
  public static final int nextMonthButton = 2131296370;
  public static final int nextWorkoutButton = 2131297089;
  public static final int noContentLayout = 2131297202;
  public static final int noLogsTextView = 2131296915;
  public static final int noResultsLayout = 2131296666;
  public static final int noResultsMeasurementsTextView = 2131297006;
  /**
   * noResultsTextView (2131297001) and noresultsTextView (2131296667) differ only in the case of
   * one letter, yet hold values 334 apart. That single letter decides which constant a reference
   * gets.
   */
  public static final int noResultsTextView = 2131297001;
  public static final int noVariationsTextView = 2131297203;
  /**
   * none holds 2131296256, not zero, so a test such as value == 0 or value < 0 is false for it. It
   * opens a gapless run that continues through adjust_width, adjust_height, normal, satellite,
   * terrain and hybrid, ending at 2131296262.
   */
  public static final int none = 2131296256;
  public static final int noresultsTextView = 2131296667;
  public static final int normal = 2131296259;
  public static final int noteAboutEditingWeightTextView = 2131296605;
  public static final int noteContentTextView = 2131296895;
  public static final int noteDateTextView = 2131296894;
  public static final int notesEditText = 2131296347;
  public static final int notesLabelTextView = 2131296345;
  public static final int notesTextView = 2131296903;
  public static final int notesTitleTextView = 2131296851;
  public static final int notificationLayoutInner = 2131296880;
  public static final int notificationNumberTextView = 2131296881;
  public static final int numberOfSetsTextView = 2131297222;
  public static final int numberSetsEditTextView = 2131297207;
  public static final int numberSetsTextView = 2131297199;
  public static final int numberVariationsTextView1 = 2131297197;
  public static final int numberWheelPickerDialogActionButton = 2131296549;
  public static final int numberWheelPickerDialogCancelButton = 2131296550;
  public static final int numberWheelPickerDialogTitleTextView = 2131296553;
  public static final int numberWheelPickerLabelTextView = 2131296547;
  public static final int numberWorkoutsCommentView = 2131297074;
  public static final int numberWorkoutsEditText = 2131297076;
  public static final int numberWorkoutsView = 2131297073;
  /**
   * okButton (2131296566), ok_button (2131296672) and ok_button_2 (2131296674) are three separate
   * constants. ok_button_2 is two above ok_button, with pickMultipleExercisesLayout (2131296673)
   * between them, and okAndNext_button sits lower at 2131296670.
   */
  public static final int okAndNext_button = 2131296670;
  public static final int okButton = 2131296566;
  public static final int ok_button = 2131296672;
  public static final int ok_button_2 = 2131296674;
  public static final int one1RMLayout = 2131297016;
  public static final int oneRMAndUnitsConversionLayout = 2131296758;
  public static final int oneRMLayout = 2131296759;
  public static final int oneRMTextView = 2131296956;
  public static final int oneRepMaxTextView = 2131296760;
  public static final int oneRepMaxTextView2 = 2131296761;
  public static final int option_date_views = 2131297262;
  public static final int option_share = 2131297245;
  public static final int option_show_log_chart = 2131297349;
  public static final int option_toggle_mode = 2131297241;
  public static final int otherBodypartsTextView = 2131296631;
  public static final int otherBodypartsTitleTextView = 2131296630;
  public static final int otherInfoLayout = 2131296924;
  public static final int parent = 2131296383;
  public static final int passwordEditText = 2131297158;
  public static final int passwordLimitTextView = 2131297157;
  public static final int passwordTextView = 2131297156;
  public static final int pastBodyMeasurementDateControl = 2131296882;
  public static final int pastExerciseLogsDateViewControl = 2131296952;
  public static final int pastNotesLayout = 2131296350;
  public static final int pastWeightLogDateControl = 2131296918;
  public static final int pastWorkoutButtonsLayout = 2131297180;
  public static final int pastWorkoutButtonsLinearLayout = 2131296785;
  public static final int pastWorkoutDateControl = 2131296896;
  public static final int paste_workout_above = 2131297369;
  public static final int paste_workout_below = 2131297370;
  public static final int percentageCompleteProgressBar = 2131296748;
  public static final int personalLogsList = 2131296917;
  public static final int personalLogsSubTitleTextView = 2131296914;
  public static final int personalLogsTitleTextView = 2131296913;
  /**
   * photoSelectionControlLayout (2131296932) spells Selection, while
   * photoSelectorControlLayoutInner (2131296933), one above it, spells Selector. Each must be
   * written exactly as declared.
   */
  public static final int photoSelectionControlLayout = 2131296932;
  public static final int photoSelectorControlLayoutInner = 2131296933;
  public static final int photoSelectorPreviewImage = 2131296936;
  public static final int photoSelectorTextView = 2131296934;
  public static final int pickMultipleExercisesForExerciseSlotLayout = 2131296669;
  public static final int pickMultipleExercisesLayout = 2131296673;
  public static final int pickSingleLayout = 2131296675;
  public static final int plannedRepsTextView = 2131297200;
  public static final int playAnimationImageView = 2131296618;
  public static final int positionLayout = 2131296429;
  public static final int positionSpinner = 2131296431;
  public static final int positionTitleTextView = 2131296430;
  public static final int preferencesTitleLayout = 2131296745;
  public static final int preferredNumberOfSetsMessageView = 2131297067;
  public static final int preferredNumberOfSetsView = 2131297066;
  public static final int preferredSetsEditText = 2131297069;
  public static final int preferredSetsLinearLayout = 2131297065;
  public static final int preferredUnitsLayout = 2131296432;
  public static final int preferredUnitsSpinner = 2131296434;
  public static final int preferredUnitsTitleTextView = 2131296433;
  public static final int preferredWorkoutsLinearLayout = 2131297072;
  public static final int preloadBodyweightCheckBox = 2131296426;
  public static final int preloadSetsWithBodyweightInfoTextView = 2131296427;
  public static final int preloadWithBodyweightTextView = 2131296425;
  public static final int preparationEditText = 2131296454;
  public static final int preparationLayout = 2131296638;
  public static final int preparationMaxCharsTextView = 2131296453;
  public static final int preparationTextView = 2131296452;
  /**
   * prevDateButton (2131296906) and previousDateButton (2131296838) are different constants, 68
   * apart. previousDateContainer (2131296837) sits one below previousDateButton, and
   * nextDateContainer (2131296842) and nextDateButton (2131296843) keep that container-then-button
   * order.
   */
  public static final int prevDateButton = 2131296906;
  public static final int previousComponentButton = 2131297185;
  public static final int previousDateButton = 2131296838;
  public static final int previousDateContainer = 2131296837;
  public static final int previousExerciseButton = 2131296608;
  public static final int previousImageContainer = 2131296607;
  public static final int previousLogsDateRangeTextView = 2131296938;
  public static final int previousLogsExerciseNameTextView = 2131296937;
  public static final int previousMeasurementsContainerLayout = 2131296844;
  public static final int previousMeasurementsHeadingLayout = 2131296845;
  public static final int previousMeasurementsLayout = 2131296848;
  public static final int previousMeasurementsTriangle = 2131296846;
  public static final int previousMonthButton = 2131296367;
  public static final int previousWorkoutButton = 2131297087;
  public static final int primaryBodypartLayout = 2131296398;
  public static final int primaryBodypartLimitTextView = 2131296400;
  public static final int primaryBodypartSpinner = 2131296401;
  public static final int primaryBodypartTitleTextView = 2131296399;
  public static final int production = 2131296265;
  public static final int profileEditDetailsLayout = 2131296591;
  public static final int profileImageView = 2131296963;
  public static final int profileInfoLayout = 2131296960;
  public static final int profileSubtitle1TextView = 2131296959;
  public static final int profileTitleTextView = 2131296958;
  public static final int profile_help = 2131297365;
  public static final int programButtonsLinearLayout = 2131297047;
  public static final int programCurrentStatusLayout = 2131297038;
  public static final int programCurrentTextView = 2131297036;
  public static final int programDescriptionMaxCharsTextView = 2131297055;
  public static final int programDescriptionTextView = 2131297045;
  public static final int programDescriptionTextView01 = 2131297082;
  public static final int programDifficultyLayout = 2131297042;
  public static final int programDifficultyMessageView = 2131297059;
  public static final int programDifficultySpinner = 2131297060;
  /**
   * programDifficultyTextView01 (2131297079) and programDifficultyTextView02 (2131297080) each lie
   * 36 above programDifficultyTextView1 (2131297043) and programDifficultyTextView2 (2131297044).
   * The zero-padded and plain suffixes name different constants.
   */
  public static final int programDifficultyTextView01 = 2131297079;
  public static final int programDifficultyTextView02 = 2131297080;
  public static final int programDifficultyTextView1 = 2131297043;
  public static final int programDifficultyTextView2 = 2131297044;
  public static final int programInfoLayout = 2131296969;
  public static final int programInfoTitleTextView = 2131297050;
  public static final int programIsCurrentProgram = 2131297039;
  public static final int programNameLimitTextView = 2131297052;
  public static final int programNameTextView = 2131297035;
  public static final int programNameTextView01 = 2131297078;
  public static final int programNumberOfWorkoutsTextView01 = 2131297081;
  public static final int programStandardOrVariableTextView = 2131297037;
  public static final int programStartDateControl = 2131296971;
  public static final int programStatusImageView = 2131297084;
  public static final int programTitleTextView = 2131297108;
  public static final int programTotalCardioMinutesControl = 2131296977;
  public static final int programTotalWeightLiftedControl = 2131296976;
  public static final int programTotalWorkoutsControl = 2131296975;
  public static final int programTypeSpinner = 2131297063;
  public static final int programTypeTextView = 2131297062;
  public static final int programWeightInfoLayout = 2131296980;
  public static final int programWeightProgressControl = 2131296983;
  public static final int programWorkoutBodypartsTitleTextView = 2131297093;
  public static final int programWorkoutButtonsLinearLayout = 2131297094;
  public static final int programWorkoutComponentStatusImageView = 2131297105;
  public static final int programWorkoutNameAndNumberTextView = 2131297088;
  public static final int programWorkoutNameEditText = 2131297112;
  public static final int programWorkoutNameLimitTextView = 2131297111;
  public static final int programWorkoutNameTitleTextView = 2131297110;
  public static final int programWorkoutNumberTextView = 2131297107;
  public static final int programWorkoutRestTimeBetweenSetsTextView = 2131297091;
  public static final int programWorkoutStatusImageView = 2131297120;
  public static final int programWorkoutTimerEditText = 2131297115;
  public static final int programWorkoutTimerTitleTextView = 2131297114;
  public static final int program_help = 2131297376;
  public static final int program_workout_help = 2131297382;
  public static final int programsButton = 2131296729;
  public static final int programsTextView = 2131297121;
  public static final int progressBarBottomBorder = 2131296749;
  public static final int rate = 2131297237;
  public static final int rateButton = 2131296307;
  public static final int ratingLayout = 2131296559;
  public static final int recordsNoteTextView = 2131296949;
  public static final int regenerate_button = 2131297177;
  public static final int registrationAccountExistsButton = 2131297138;
  public static final int registrationChooseLanguageLayout = 2131297130;
  public static final int registrationLandingLayout = 2131297135;
  public static final int registrationNewUserButton = 2131297137;
  public static final int registrationTitleTextView = 2131297136;
  public static final int replace_exercise = 2131297392;
  public static final int replace_exercise_1 = 2131297333;
  public static final int replace_with_variation = 2131297332;
  public static final int report_bug = 2131297236;
  public static final int reps = 2131296511;
  public static final int repsEditText = 2131296497;
  public static final int repsLayout = 2131296814;
  public static final int repsTextView = 2131296510;
  public static final int repsWheelLinearLayout = 2131296509;
  public static final int resistanceTypeLayout = 2131296421;
  public static final int resistanceTypeOuterLayout = 2131296420;
  public static final int resistanceTypeSpinner = 2131296423;
  public static final int resistanceTypeTitleTextView = 2131296422;
  public static final int restTimeTextView = 2131297201;
  public static final int rowBorder1 = 2131296955;
  public static final int rowNameTextView = 2131296719;
  public static final int rowSelectedCheckBox = 2131296720;
  public static final int sandbox = 2131296266;
  public static final int satellite = 2131296260;
  public static final int saveAndNextExerciseButton = 2131296784;
  public static final int saveButton = 2131296449;
  /**
   * saveButton3 (2131296466) is 17 above saveButton (2131296449) and directly follows backButton2
   * (2131296465), so its suffix does not place it near saveButton.
   */
  public static final int saveButton3 = 2131296466;
  public static final int saveMeasurementsLayout = 2131296858;
  public static final int saveMeasurementsbutton = 2131296859;
  public static final int saveUserDetailsButton = 2131297162;
  public static final int save_button = 2131297176;
  public static final int save_measurements = 2131297342;
  public static final int save_note = 2131297239;
  public static final int save_profile = 2131297270;
  public static final int save_program = 2131297373;
  public static final int save_weight_log = 2131297345;
  public static final int save_workout_plan = 2131297378;
  public static final int savedCurrentLayout = 2131297181;
  public static final int savedLayout = 2131297221;
  public static final int scrollView1 = 2131297041;
  public static final int searchLayout = 2131296684;
  public static final int secondaryBodypartLayout = 2131296402;
  public static final int secondaryBodypartLimitTextView = 2131296404;
  public static final int secondaryBodypartTitleTextView = 2131296403;
  public static final int secondaryBodypartsSpinner = 2131296405;
  public static final int select_all_exercises = 2131297293;
  public static final int selectedDateTextView = 2131296907;
  public static final int selectedTabLayout = 2131296335;
  public static final int selectedTabTriangleView = 2131296336;
  public static final int selectedWorkoutTextView = 2131296715;
  public static final int selectionDetails = 2131296269;
  public static final int sessionLabelTextView = 2131296801;
  public static final int sessionLayout = 2131296800;
  public static final int setAndBodyweightArea = 2131296804;
  public static final int setArea = 2131296805;
  public static final int setAsCurrentProgramButton = 2131297040;
  public static final int setPBTextView = 2131296807;
  public static final int setTextView = 2131296806;
  public static final int setTriangle = 2131296713;
  public static final int set_current = 2131297248;
  public static final int setsTextView = 2131297099;
  public static final int settingsButton = 2131296730;
  public static final int share = 2131297322;
  public static final int share_workout = 2131297407;
  public static final int showCustom = 2131296285;
  public static final int showHome = 2131296282;
  public static final int showTitle = 2131296284;
  public static final int showVariationsButton = 2131296648;
  public static final int show_all = 2131297307;
  public static final int show_chart = 2131297351;
  public static final int skipButton = 2131296567;
  public static final int specialInfoTextView = 2131297195;
  public static final int specialInfoTextView1 = 2131297224;
  public static final int spinner1 = 2131296716;
  public static final int spinnerItem = 2131297123;
  public static final int standardDialogLayout = 2131296480;
  public static final int startTimerButton = 2131296769;
  public static final int startingPositionTitleTextView = 2131296636;
  public static final int statsViewControlLayout = 2131297124;
  public static final int statsViewControlLayoutInner = 2131297125;
  public static final int status_icon = 2131296587;
  public static final int status_progress = 2131296590;
  public static final int status_text = 2131296589;
  public static final int status_title = 2131296588;
  /**
   * step1TitleTextView (2131296389) is two above step1Layout (2131296387), and steps 2 and 3 keep
   * that offset: 2131296406 to 2131296408, and 2131296438 to 2131296440. Each subtitle is one
   * further up. The offset exists only in the literals, so a changed value must be edited by name,
   * not recomputed from its layout.
   */
  public static final int step1Layout = 2131296387;
  public static final int step1SubTitleTextView = 2131296390;
  public static final int step1TitleTextView = 2131296389;
  public static final int step2ButtonLayout = 2131296407;
  public static final int step2Layout = 2131296406;
  public static final int step2SubTitleTextView = 2131296409;
  public static final int step2TitleTextView = 2131296408;
  public static final int step3AdditionalInfoLayout = 2131296442;
  public static final int step3AdditionalText = 2131296444;
  public static final int step3ButtonLayout = 2131296439;
  public static final int step3Layout = 2131296438;
  public static final int step3SubTitleTextView = 2131296441;
  public static final int step3TitleTextView = 2131296440;
  public static final int strengthExerciseLayout = 2131297014;
  public static final int strengthExercisesSummaryLayout = 2131296898;
  public static final int stretchingExercisesButton = 2131296358;
  public static final int strict_sandbox = 2131296267;
  public static final int submit_an_exercise = 2131297321;
  public static final int submit_feedback = 2131297235;
  public static final int subtitleLayout = 2131296750;
  public static final int subtractNumberPreferredSetsButton = 2131297068;
  public static final int subtractNumberWorkoutsButton = 2131297075;
  public static final int suggestedRepsTextView = 2131297226;
  public static final int suggestedSetsTextView = 2131297225;
  public static final int supersetTextView = 2131296751;
  public static final int supersetTextView1 = 2131297219;
  /**
   * superset_next_exercise (2131297395) is one above superset_previous_exercise (2131297394), and
   * unsuperset_exercise follows at 2131297396. The suffixed pair sits five higher, with previous2
   * at 2131297399 and next2 at 2131297400.
   */
  public static final int superset_next_exercise = 2131297395;
  public static final int superset_next_exercise2 = 2131297400;
  public static final int superset_previous_exercise = 2131297394;
  public static final int superset_previous_exercise2 = 2131297399;
  public static final int tabMode = 2131296280;
  public static final int tabTextView = 2131296334;
  public static final int terrain = 2131296261;
  public static final int textLayout = 2131297217;
  /**
   * textView1 (2131296543) is above textView2 (2131296541), and the two interleave with the date
   * pickers. The order is textView2, datePicker1 at 2131296542, textView1, then datePicker2 at
   * 2131296544, followed by dialogDoneButton at 2131296545.
   */
  public static final int textView1 = 2131296543;
  public static final int textView2 = 2131296541;
  public static final int textView4 = 2131297211;
  public static final int time = 2131296514;
  public static final int timeArea = 2131296818;
  public static final int timeDialogOKButton = 2131296555;
  public static final int timeLayout = 2131296817;
  public static final int timePickerStart = 2131296552;
  public static final int timeTextView = 2131296513;
  public static final int timeWheelLinearLayout = 2131296512;
  public static final int time_records = 2131297357;
  public static final int timepicker_input = 2131296468;
  public static final int timerButtonDefault = 2131297128;
  public static final int timerButtonsLinearLayout = 2131296767;
  /**
   * timerContainer1 (2131296768) and timerContainer2 (2131296772) are four apart. The three values
   * between them belong to startTimerButton, timerTextArea and timerTextView, so the second
   * container cannot be found by adding one to the first.
   */
  public static final int timerContainer1 = 2131296768;
  public static final int timerContainer2 = 2131296772;
  public static final int timerLayout = 2131296765;
  public static final int timerOrStopwatchModeButton = 2131296773;
  public static final int timerOrStopwatchModeButtonTextView = 2131296774;
  public static final int timerRunningOnExerciseWorkoutNotification = 2131297229;
  public static final int timerTextArea = 2131296770;
  public static final int timerTextView = 2131296771;
  public static final int timerbutton_pressed = 2131297127;
  public static final int title2TextView = 2131296343;
  public static final int titleAndInfoLayout = 2131296912;
  public static final int titleContainer = 2131296836;
  public static final int titleLayout = 2131296340;
  public static final int titleTextView = 2131296341;
  public static final int titlesLayout = 2131296593;
  public static final int toggleButtonsLayout = 2131296649;
  public static final int toggleExerciseImageButton = 2131296792;
  public static final int toggleMusicInfoButton = 2131296757;
  public static final int toggleNextImageButton = 2131296619;
  public static final int togglePreviousImageButton = 2131296617;
  public static final int toggle_chart = 2131297277;
  /**
   * toggle_component (2131297299) heads a gapless run that ends at toggle_component_all
   * (2131297304). In value order it goes strength 2131297300, olympicweightlifting 2131297301,
   * cardio 2131297302, stretching 2131297303, with _all last and therefore the highest of the
   * group.
   */
  public static final int toggle_component = 2131297299;
  public static final int toggle_component_all = 2131297304;
  public static final int toggle_component_cardio = 2131297302;
  public static final int toggle_component_strength = 2131297300;
  public static final int toggle_component_stretching = 2131297303;
  public static final int toggle_creation_type_all = 2131297298;
  public static final int toggle_creation_type_builtin = 2131297296;
  public static final int toggle_creation_type_custom = 2131297297;
  /**
   * toggle_exercise_creation_type (2131297295) is followed by builtin (2131297296), custom
   * (2131297297) and all (2131297298). That last value is one below toggle_component at
   * 2131297299.
   */
  public static final int toggle_exercise_creation_type = 2131297295;
  public static final int toggle_measurement = 2131297255;
  public static final int toggle_mode = 2131297359;
  public static final int toggle_subcomponent_olympicweightlifting = 2131297301;
  public static final int toggle_units = 2131297256;
  public static final int toggle_weight_chart_type = 2131297384;
  public static final int toggle_workouts = 2131297409;
  public static final int topExerciseForProgramListView = 2131297002;
  public static final int top_circle = 2131296698;
  public static final int totalExercisesTextView = 2131297100;
  public static final int totalWeightTextView = 2131296820;
  public static final int trackTextView = 2131296876;
  public static final int triangleLayout = 2131296825;
  public static final int twitterButton = 2131296733;
  public static final int un_drop_set_exercise = 2131297402;
  public static final int unilateralBodyMeasurementsHeading = 2131296883;
  public static final int unilateralMeasurementLayout = 2131296826;
  public static final int unilateralTriangle = 2131296884;
  public static final int unilateralValuesLayout = 2131296887;
  public static final int unilateralbodyMeasurementsNumberTextView = 2131296885;
  public static final int unilateralbodyMeasurementsTextView = 2131296886;
  /**
   * unitsSwitch (2131296762) is a separate constant from heightUnitsSwitch (2131296604),
   * measurementUnitsSwitch (2131296856) and weightUnitsSwitch (2131296868). The prefix alone
   * decides which value a reference receives.
   */
  public static final int unitsSwitch = 2131296762;
  public static final int unsavedLayout = 2131297223;
  public static final int unsuperset_exercise = 2131297396;
  public static final int upButton = 2131297231;
  public static final int upgrade = 2131297323;
  public static final int upgradeButton = 2131296305;
  public static final int useLogo = 2131296281;
  public static final int userAgeAndGenderTextView = 2131296966;
  public static final int userBMIAndBodyfatTextView = 2131296968;
  public static final int userDetailsButtonsLayout = 2131297161;
  public static final int userDetailsLayout = 2131297139;
  public static final int userDetailsLayoutInner = 2131296592;
  public static final int userDetailsMessageTextView = 2131297141;
  public static final int userDetailsTitleTextView = 2131297140;
  public static final int userEmailTextView = 2131296965;
  public static final int userFirstNameTextView = 2131296964;
  public static final int userHeightAndWeightTextView = 2131296967;
  public static final int variationsTextView = 2131296665;
  public static final int viewButtonsLayout = 2131297175;
  public static final int viewExerciseDescription = 2131297331;
  public static final int viewExerciseSlotPlannedDetailsLayout = 2131297198;
  public static final int viewPastWorkoutsButton = 2131296728;
  public static final int view_3_months = 2131297266;
  public static final int view_all = 2131297268;
  public static final int view_chart = 2131297358;
  /**
   * view_current_month (2131297263) is the first of seven consecutive view_ names after
   * option_date_views (2131297262). They run current month, week, month, 3_months, year, all, and
   * custom at 2131297269. By value, week sorts before month, although the listing puts view_week
   * near the end.
   */
  public static final int view_current_month = 2131297263;
  public static final int view_custom = 2131297269;
  public static final int view_description = 2131297286;
  public static final int view_exercise_description = 2131297393;
  public static final int view_exercise_logs = 2131297271;
  /**
   * view_exercise_logs_1 (2131297290) is 19 above view_exercise_logs (2131297271), and
   * view_progress_charts_1 (2131297291) is 19 above view_progress_charts (2131297272). The _1
   * names continue with view_volume_charts_1 at 2131297292.
   */
  public static final int view_exercise_logs_1 = 2131297290;
  public static final int view_measurement_logs = 2131297244;
  public static final int view_month = 2131297265;
  public static final int view_or_select_position_variations = 2131297289;
  public static final int view_or_select_resistancetype_variations = 2131297288;
  public static final int view_or_select_variations = 2131297287;
  public static final int view_previous_logs = 2131297330;
  public static final int view_profile = 2131297318;
  public static final int view_program = 2131297247;
  public static final int view_progress_charts = 2131297272;
  public static final int view_progress_charts_1 = 2131297291;
  public static final int view_total_volume_chart = 2131297371;
  public static final int view_volume_charts_1 = 2131297292;
  public static final int view_week = 2131297264;
  public static final int view_weight_logs = 2131297243;
  public static final int view_weight_progress_chart = 2131297363;
  public static final int view_workout = 2131297366;
  public static final int view_workout_logs = 2131297242;
  public static final int view_year = 2131297267;
  /**
   * weight (2131296508) closes a trio that opens with weightWheelLinearLayout (2131296506) and
   * weightTextView (2131296507). The reps and time names repeat the same wheel layout, text view,
   * bare name order at 2131296509 to 2131296511 and 2131296512 to 2131296514, each trio three
   * above the one before.
   */
  public static final int weight = 2131296508;
  public static final int weightArea = 2131296811;
  public static final int weightChangeImageView = 2131296930;
  public static final int weightChangeLayout = 2131296929;
  public static final int weightEditText = 2131296867;
  /**
   * weightEditText2 (2131297152) is 285 above weightEditText (2131296867), not one above it. It
   * directly follows weightMessageTextView (2131297151) and precedes emailTextView (2131297153).
   */
  public static final int weightEditText2 = 2131297152;
  public static final int weightEntryLayout = 2131296866;
  public static final int weightLayout = 2131296810;
  public static final int weightLogBMITextView = 2131296926;
  public static final int weightLogBodyfatTextView = 2131296927;
  public static final int weightLogChangedUnitsValueTextView = 2131296931;
  public static final int weightLogNotesTextView = 2131296928;
  /**
   * weightLogPrimaryUnitsValueDecimalTextView (2131296922) sits between the primary value text
   * view (2131296921) and its units text view (2131296923). otherInfoLayout (2131296924) and the
   * secondary units value (2131296925) come right after.
   */
  public static final int weightLogPrimaryUnitsValueDecimalTextView = 2131296922;
  public static final int weightLogPrimaryUnitsValueTextView = 2131296921;
  public static final int weightLogPrimaryUnitsValueUnitsTextView = 2131296923;
  public static final int weightLogSecondaryUnitsValueTextView = 2131296925;
  public static final int weightMessageTextView = 2131297151;
  public static final int weightNotesEditText = 2131296865;
  public static final int weightNotesLayout = 2131296864;
  public static final int weightNumbersLayout = 2131296919;
  public static final int weightProgressTextView = 2131297167;
  public static final int weightSnapshotControlLayout = 2131297164;
  public static final int weightSnapshotControlLayoutInner = 2131297165;
  public static final int weightTextView = 2131296507;
  public static final int weightUnitsBeforeDecimalPlaceTextView = 2131297166;
  public static final int weightUnitsConversionLayout = 2131296940;
  public static final int weightUnitsLabelTextView = 2131296941;
  public static final int weightUnitsSwitch = 2131296868;
  public static final int weightUnitsTextView = 2131296813;
  public static final int weightWheelLinearLayout = 2131296506;
  public static final int weight_chart = 2131297385;
  public static final int weight_kg = 2131297389;
  public static final int weight_kg_2 = 2131297284;
  public static final int weight_kg_3 = 2131297411;
  public static final int weight_lb = 2131297390;
  public static final int weight_lb_2 = 2131297285;
  public static final int weight_lb_3 = 2131297412;
  public static final int weight_records = 2131297355;
  public static final int weightorTimeEditText = 2131296495;
  public static final int wheelLinearLayout = 2131296546;
  public static final int wheelView = 2131296548;
  public static final int wheelViewDuration = 2131296554;
  public static final int wordmarkImageView = 2131296339;
  public static final int workoutBodypartsTextView = 2131296897;
  public static final int workoutCardioExercisesSummaryLayout = 2131296575;
  public static final int workoutCardioSummaryTextView = 2131296576;
  public static final int workoutCommentEditText = 2131296565;
  public static final int workoutCommentLabelTextView = 2131296564;
  public static final int workoutCommentLayout = 2131296563;
  public static final int workoutCompletedInfoContainer = 2131297174;
  public static final int workoutComponentsLayout = 2131297092;
  public static final int workoutDateAndTimeTextView = 2131296905;
  public static final int workoutDateControl = 2131297169;
  public static final int workoutDueLayout = 2131296708;
  public static final int workoutDurationTextView = 2131296570;
  public static final int workoutElapsedTimeTextView = 2131296337;
  public static final int workoutExtraDetailsContainer = 2131297173;
  public static final int workoutFBCommentEditText = 2131296582;
  public static final int workoutFBCommentPostLayout = 2131296579;
  public static final int workoutFBCommentPostMaxCharsTextView = 2131296581;
  public static final int workoutFBCommentPostTextView = 2131296580;
  public static final int workoutInfoLayout = 2131297090;
  public static final int workoutInfoLinearLayout = 2131297170;
  public static final int workoutName2Layout = 2131297109;
  public static final int workoutNameAndNumberTextView = 2131297116;
  public static final int workoutNameLabelTextView = 2131296904;
  public static final int workoutNameLinearLayout = 2131297106;
  public static final int workoutNameTextView = 2131296569;
  public static final int workoutNotesTextView = 2131297172;
  public static final int workoutNumberOfExercisesTextView = 2131296899;
  public static final int workoutNumberOfSetsTextView = 2131296900;
  public static final int workoutPersonalBestsSummaryLayout = 2131296577;
  public static final int workoutPersonalBestsTextView = 2131296578;
  /**
   * workoutRatingImageView (2131296561) sits between workoutRatingLabelTextView (2131296560) and
   * adjustWorkoutRatingSeekBar (2131296562). ratingLayout (2131296559) opens that run, which
   * continues through the workout comment layout, label and edit text to okButton at 2131296566
   * and skipButton at 2131296567.
   */
  public static final int workoutRatingImageView = 2131296561;
  public static final int workoutRatingLabelTextView = 2131296560;
  public static final int workoutSetsTextView = 2131296573;
  public static final int workoutSharingNoteLayout = 2131296583;
  public static final int workoutStrengthExercisesSummaryLayout = 2131296571;
  public static final int workoutStrengthSummaryTextView = 2131296572;
  /**
   * workoutSummaryOKButton (2131296585) and workoutSummaryShareButton (2131296586) end an unbroken
   * run of 18 values. The run starts at workoutNameTextView, 2131296569, which is 16 below the OK
   * button.
   */
  public static final int workoutSummaryOKButton = 2131296585;
  public static final int workoutSummaryShareButton = 2131296586;
  public static final int workoutTimerLinearLayout = 2131297113;
  public static final int workoutTitleTextView = 2131297171;
  public static final int workoutTotalExercisesTextView = 2131297118;
  public static final int workoutTotalSetsTextView = 2131297117;
  public static final int workoutTotalVolumeTextView = 2131296574;
  public static final int workout_edit_details = 2131297379;
  public static final int workout_help = 2131297408;
  /**
   * workoutdueHeadingTextView (2131296709) and workoutdueTextView (2131296710) use a lowercase d,
   * while workoutDueLayout (2131296708), one below, uses a capital. The three values are
   * consecutive, but each name must be spelled as declared.
   */
  public static final int workoutdueHeadingTextView = 2131296709;
  public static final int workoutdueTextView = 2131296710;
  public static final int wrap_content = 2131296271;
  /**
   * year (2131296386) is the last field in the listing but not the largest value. weight_lb_3, for
   * one, holds 2131297412, so the end of the listing marks no upper bound.
   */
  public static final int year = 2131296386;
}

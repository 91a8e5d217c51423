/*
 * Holds fixed int arrays of attribute ids, then named fields that alias some of them. Every array
 * lists its values in ascending order. Several arrays have equal contents but are separate
 * objects. Each alias, by contrast, shares the very same array object as its target, so a change
 * made to an element through one name shows through the other.
 */
package com.syveTix.ui;

public final class StyleableAttributes {
    /**
     * Keep the ascending order; inserting a value mid-array shifts the index of every later value,
     * so code reading an entry by position would get a different one.
     */
    public static final int[] firstAttrs = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907};
    public static final int[] secondAttrs = {2130772098, 2130772099, 2130772100, 2130772101};
    public static final int[] thirdAttrs = {2130772102, 2130772103};
    public static final int[] fourthAttrs = {2130772104, 2130772109, 2130772110, 2130772128};
    public static final int[] fifthAttrs = {2130772104, 2130772105, 2130772109, 2130772135, 2130772136, 2130772137};
    public static final int[] sixthAttrs = {2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
    public static final int[] seventhAttrs = {2130772111, 2130772120, 2130772121, 2130772122};
    /**
     * Same six values as sixthAttrs, ninthAttrs and twentiethAttrs, but a separate array; == and
     * equals compare arrays by identity, so only Arrays.equals sees them as equal.
     */
    public static final int[] eighthAttrs = {2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
    public static final int[] ninthAttrs = {2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
    public static final int[] tenthAttrs = {2130772104, 2130772106, 2130772107, 2130772108};
    /**
     * Same single value as thirteenthAttrs; 2130772104 also leads fourth, fifth, tenth, twelfth,
     * fourteenth and eighteenth.
     */
    public static final int[] eleventhAttrs = {2130772104};
    public static final int[] twelfthAttrs = {2130772104, 2130772105};
    public static final int[] thirteenthAttrs = {2130772104};
    public static final int[] fourteenthAttrs = {2130772104, 2130772106, 2130772107, 2130772108, 2130772112};
    public static final int[] fifteenthAttrs = {2130772111};
    public static final int[] sixteenthAttrs = {2130772113, 2130772114};
    /**
     * Three lower values followed by the same six as sixthAttrs.
     */
    public static final int[] seventeenthAttrs = {2130772095, 2130772096, 2130772097, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
    public static final int[] eighteenthAttrs = {2130772104, 2130772105};
    public static final int[] nineteenthAttrs = {2130772125, 2130772126, 2130772127};
    public static final int[] twentiethAttrs = {2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
    public static final int[] twentyFirstAttrs = {2130772115, 2130772116, 2130772117, 2130772118, 2130772119};
    public static final int[] twentySecondAttrs = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075};
    public static final int[] twentyThirdAttrs = {16843071};
    public static final int[] twentyFourthAttrs = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009};
    public static final int[] twentyFifthAttrs = {16842964, 2130772084, 2130772085};
    public static final int[] twentySixthAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] twentySeventhAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 16843481, 16843515, 16843516, 16843657};
    public static final int[] twentyEighthAttrs = {2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083};
    public static final int[] twentyNinthAttrs = {16842927, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 16843837};
    /**
     * The longest array, with 53 entries: one low value followed by a contiguous run of 52.
     */
    public static final int[] thirtiethAttrs = {16842839, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062};
    public static final int[] thirtyFirstAttrs = {2130772111};
    public static final int[] thirtySecondAttrs = {2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093};
    public static final int[] thirtyThirdAttrs = {2130772094};
    public static final int[] thirtyFourthAttrs = {2130772123, 2130772124};
    public static final int[] thirtyFifthAttrs = {2130772111};
    /**
     * The aliases come after the arrays they name, because static fields initialise top to bottom
     * and a forward reference by simple name won't compile.
     */
    public static final int[] fontableTextView = fourteenthAttrs;
    public static final int[] fontableButton = eleventhAttrs;
    /**
     * fontableEditText and fontableSwitch name one array object, thirteenthAttrs, not two copies.
     */
    public static final int[] fontableEditText = thirteenthAttrs;
    public static final int[] fontableSwitch = thirteenthAttrs;
    public static final int[] fontableSpinner = twelfthAttrs;
    public static final int[] homeButtonLayout = sixteenthAttrs;
    public static final int[] dateViewControl = seventhAttrs;
    public static final int[] calendarViewAttrs = twentyFirstAttrs;
    /**
     * These two point at different objects, sixthAttrs and eighthAttrs, whose contents are equal.
     */
    public static final int[] extraLengthListPreference = sixthAttrs;
    public static final int[] extraLengthCheckBoxPreference = eighthAttrs;
}

/*
 * Holds a user's name, birth date, height and gender from one row read by loadFromCursor. It
 * derives height in a chosen unit, age in years and the Gender2 constant.
 */
package com.syveTix.businessLogic;

import android.database.Cursor;

import com.syveTix.ui.Helper.Gender2;
import com.syveTix.ui.Helper.LengthUnit;
import com.syveTix.ui.Helper.Utility;

public class UserProfile extends WorkoutRecord {
   private String genderName;
   private String firstName;
   private String lastName;
   private long birthDateMillis;
   private double heightCm;

   @Override
   public final void loadFromCursor(Cursor c) {
      this.firstName = c.getString(c.getColumnIndex("QS"));
      this.lastName = c.getString(c.getColumnIndex("Ut"));
      this.birthDateMillis = c.getLong(c.getColumnIndex("Vn"));
      this.heightCm = c.getDouble(c.getColumnIndex("bD"));
      this.genderName = c.getString(c.getColumnIndex("xA"));
   }

   @Override
   public final int getExerciseId() {
      // Fixed at 0, because no column feeds it.
      return 0;
   }

   public final double getHeight(LengthUnit unit) {
      // Non-metric units get the height in inches
      return unit == LengthUnit.cm?this.heightCm:Utility.roundDouble(this.heightCm / 2.54D, 1, 4);
   }

   public final String getFirstName() {
      return this.firstName;
   }

   public final String getLastName() {
      return this.lastName;
   }

   public final Gender2 getGender() {
      // Enum.valueOf throws IllegalArgumentException if the stored name matches no Gender2
      // constant.
      return (Gender2)Enum.valueOf(Gender2.class, this.genderName);
   }

   public final int getAge() {
      long time = System.currentTimeMillis();
      // Whole years of 365 days since the birth date
      return (int)((time - this.birthDateMillis) / 31536000000L);
   }

   public final long getBirthDateMillis() {
      return this.birthDateMillis;
   }
}

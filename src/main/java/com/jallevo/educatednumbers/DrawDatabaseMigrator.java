/*
 * Creates, migrates and maintains an SQLite schema that holds drawn numbers, joker numbers, two
 * additional sets of each, and two user archive tables, and it also adjusts preferences after an
 * app upgrade. upgradeDatabase is the entry point: it creates missing tables, applies numbered
 * migration steps chosen by the database's user version, records version 121, then builds indexes
 * and the insert triggers. Indexes and triggers come last because they refer to columns that the
 * steps add. The triggers fill per-number statistics on every insert, using one of four variants
 * chosen from flags on lotteryConfig.settings. dropStatsTriggers must run before
 * createStatsTriggers to switch variants, and clearDrawTables empties draw data but keeps schema,
 * indexes and triggers.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Objects;

/**
 * Holds only static helpers and no fields, so nothing is shared between calls except the database
 * and preferences each method is given; every schema method opens and commits its own transaction.
 */
public class DrawDatabaseMigrator {
   /**
    * Acts only when i is positive. If i is below the integer stored under the "539" key of the
    * settings values map, it marks the privacy policy as both decided and accepted. It then may
    * register the device for push messages. The map must hold an Integer under that key: a missing
    * entry makes the intValue call throw a NullPointerException before any preference is written.
    */
   public static void handleAppUpgrade(Context context, LotteryConfig lotteryConfig, String tag, boolean isDebug, boolean checkFcm, String str, int i) {
      // A zero or negative i skips both steps, so neither the privacy flags nor push registration
      // are touched.
      if (i > 0) {
         // The comparison is strict: for example, with a stored value of 40, an i of 39 sets the
         // flags but an i of 40 does not.
         if (i < ((Integer) lotteryConfig.settings.getValues().get("539")).intValue()) {
            // Both flags are written through one editor and committed together by apply(), so
            // readers never see one flag set without the other.
            SharedPreferences.Editor edit = AppUtils.getPreferences(context).edit();
            edit.putBoolean("hasAcceptedPrivacyPolicy", true);
            edit.putBoolean("hasDecidedAboutPrivacyPolicy", true);
            edit.apply();
         }
         // The conditions are checked left to right and short-circuit. The stored
         // "hasUpdatedToFCM" flag is read before FcmChecker is constructed, so the checker is only
         // built and asked when checkFcm is true and the flag is still false or absent (it
         // defaults to false). Nothing here sets that flag; registration runs again on later
         // upgrades until other code records it.
         if (checkFcm && !AppUtils.getPreferences(context).getBoolean("hasUpdatedToFCM", false) && new FcmChecker(context).isAvailable()) {
            FcmRegistrar.registerDevice(context, str, tag, isDebug);
         }
      }
   }

   /**
    * Installs one AFTER INSERT trigger on each of the six draw tables, in a single transaction.
    * Each trigger rewrites the just-inserted row with its gap since the previous appearance and
    * its running appearance count. The flags on settings pick one of four SQL variants that differ
    * in how draw_id is obtained and how rows are matched. Because every statement uses "if not
    * exists", an existing trigger with the same name is kept unchanged; call dropStatsTriggers
    * first to replace a variant.
    */
   public static void createStatsTriggers(LotteryConfig lotteryConfig, SQLiteDatabase db) {
      db.beginTransaction();
      LotteryConfig.QuizLevel quizLevel = lotteryConfig.settings;
      // enableSound and enableVibration together choose between the variant that trusts the
      // inserted draw_id and the variant that derives draw_id from draw_date. When enableSound is
      // off, debugMode chooses between the date-and-time variant and the date-only variant.
      if (quizLevel.enableSound) {
         if (quizLevel.enableVibration) {
            // Variant that trusts the draw_id supplied by the insert. delay_number is the new
            // draw_id minus the draw_id of the latest earlier row with the same number, minus one.
            // For example, if number 7 last appeared in draw 10 and now appears in draw 14, the
            // delay is 14-10-1 = 3. total_appear_number counts the rows for that number up to and
            // including this draw, so it counts the new row too. When there is no earlier
            // appearance, ifnull yields 0.
            db.execSQL("CREATE TRIGGER if not exists [numbers_stats] AFTER INSERT ON [drawsnumbers] FOR EACH ROW BEGIN UPDATE drawsnumbers set delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsnumbers where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsnumbers where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where draw_id = NEW.draw_id   and draw_number = NEW.draw_number;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_A_stats] AFTER INSERT ON [drawsNumbersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_A set delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsNumbersAdditional_A where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_A where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where draw_id = NEW.draw_id   and draw_number = NEW.draw_number;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_B_stats] AFTER INSERT ON [drawsNumbersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_B set delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsNumbersAdditional_B where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_B where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where draw_id = NEW.draw_id   and draw_number = NEW.draw_number;END");

            // Joker counterpart of the supplied-draw_id variant. Rows inserted with
            // is_extra_number not equal to 0 get null for both statistics instead of a gap and a
            // count, and rows with 0 are computed as for plain numbers. The final where clause
            // targets every row sharing the new row's draw_id and joker number, so duplicates of
            // that pair are all rewritten.
            db.execSQL("CREATE TRIGGER if not exists [jokers_stats] AFTER INSERT ON [drawsjokers] FOR EACH ROW BEGIN UPDATE drawsjokers set delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokers where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokers where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id = NEW.draw_id  and draw_number_joker = NEW.draw_number_joker; END");
            db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_A_stats] AFTER INSERT ON [drawsjokersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_A set delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokersAdditional_A where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_A where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id = NEW.draw_id  and draw_number_joker = NEW.draw_number_joker; END");
            db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_B_stats] AFTER INSERT ON [drawsjokersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_B set delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokersAdditional_B where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_B where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id = NEW.draw_id  and draw_number_joker = NEW.draw_number_joker; END");
         } else {
            // Date-based variant. The row's draw_id is recomputed as one more than the highest
            // draw_id among rows with an earlier draw_date, or 1 on an empty table. For example,
            // if earlier dates reach draw_id 20, then every row of the new date becomes 21. The
            // delay uses that same computed id against the latest earlier-dated appearance of the
            // number, and the count includes all rows up to and on this date. Rows are matched by
            // draw_id_title, draw_date and number.
            db.execSQL("CREATE TRIGGER if not exists [numbers_stats] AFTER INSERT ON [drawsnumbers] FOR EACH ROW BEGIN UPDATE drawsnumbers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsnumbers where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsnumbers where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_A_stats] AFTER INSERT ON [drawsNumbersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_A where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_A where draw_date < NEW.draw_date)-draw_id)-1 from drawsNumbersAdditional_A where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_A where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_B_stats] AFTER INSERT ON [drawsNumbersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_B where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_B where draw_date < NEW.draw_date)-draw_id)-1 from drawsNumbersAdditional_B where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_B where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");

            // Joker tables in this variant take their draw_id from drawsnumbers rows with earlier
            // dates, not from the joker table itself. This keeps joker ids aligned with the number
            // draws of the same date, as long as those earlier number rows exist. Extra numbers
            // again get null statistics.
            db.execSQL("CREATE TRIGGER if not exists [jokers_stats] AFTER INSERT ON [drawsjokers] FOR EACH ROW BEGIN UPDATE drawsjokers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokers where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokers where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_A_stats] AFTER INSERT ON [drawsjokersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokersAdditional_A where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_A where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
            db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_B_stats] AFTER INSERT ON [drawsjokersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokersAdditional_B where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_B where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_id_title = NEW.draw_id_title   and draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
         }
      } else if (quizLevel.debugMode) {
         // Variant ordered by date and time. The new draw_id is one more than the highest id among
         // rows whose combined datetime(draw_date, draw_time) is earlier. draw_id_title becomes
         // the inserted draw_id, a space, and the time: for example, 12 and "14:00" give "12
         // 14:00". The delay and count use NEW.draw_id, the value the insert supplied, not the id
         // computed in the same SET. Rows are matched by the combined datetime and the number.
         db.execSQL("CREATE TRIGGER if not exists [numbers_stats] AFTER INSERT ON [drawsnumbers] FOR EACH ROW BEGIN UPDATE drawsnumbers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time , delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsnumbers where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsnumbers where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number = NEW.draw_number;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_A_stats] AFTER INSERT ON [drawsNumbersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_A where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time , delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsNumbersAdditional_A where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_A where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number = NEW.draw_number;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_B_stats] AFTER INSERT ON [drawsNumbersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_B where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time , delay_number = ifnull((select (NEW.draw_id-draw_id)-1 from drawsNumbersAdditional_B where draw_number = NEW.draw_number and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) \t,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_B where draw_id <= NEW.draw_id and draw_number=NEW.draw_number), 0) where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number = NEW.draw_number;END");

         // Joker form of the date-and-time variant. Unlike the date-only variant, its draw_id
         // comes from earlier rows of the joker table itself, not from drawsnumbers. Rows flagged
         // as extra numbers get null statistics.
         db.execSQL("CREATE TRIGGER if not exists [jokers_stats] AFTER INSERT ON [drawsjokers] FOR EACH ROW BEGIN UPDATE drawsjokers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsjokers where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokers where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokers where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number_joker = NEW.draw_number_joker; END");
         db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_A_stats] AFTER INSERT ON [drawsjokersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsjokersAdditional_A where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokersAdditional_A where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_A where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number_joker = NEW.draw_number_joker; END");
         db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_B_stats] AFTER INSERT ON [drawsjokersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsjokersAdditional_B where datetime(draw_date, draw_time) < datetime(NEW.draw_date, NEW.draw_time)) , draw_id_title = NEW.draw_id || ' ' || NEW.draw_time ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select (NEW.draw_id-draw_id)-1 from drawsjokersAdditional_B where draw_number_joker = NEW.draw_number_joker and draw_id < NEW.draw_id order by draw_id desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_B where draw_id <= NEW.draw_id and draw_number_joker=NEW.draw_number_joker ), 0) else null end where datetime(draw_date, draw_time) = datetime(NEW.draw_date, NEW.draw_time)   and draw_number_joker = NEW.draw_number_joker; END");
      } else {
         // Fallback date-only variant, used when enableSound and debugMode are both off. It works
         // like the variant keyed by draw_id_title, but it matches rows only by draw_date and
         // number. As a result, two inserts of the same number on the same date both get rewritten
         // by the second trigger run.
         db.execSQL("CREATE TRIGGER if not exists [numbers_stats] AFTER INSERT ON [drawsnumbers] FOR EACH ROW BEGIN UPDATE drawsnumbers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsnumbers where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsnumbers where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_A_stats] AFTER INSERT ON [drawsNumbersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_A where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_A where draw_date < NEW.draw_date)-draw_id)-1 from drawsNumbersAdditional_A where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_A where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsNumbersAdditional_B_stats] AFTER INSERT ON [drawsNumbersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsNumbersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_B where draw_date < NEW.draw_date) ,delay_number = ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsNumbersAdditional_B where draw_date < NEW.draw_date)-draw_id)-1 from drawsNumbersAdditional_B where draw_number = NEW.draw_number and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) ,total_appear_number = ifnull((select count(*) from drawsNumbersAdditional_B where draw_date <= NEW.draw_date and draw_number=NEW.draw_number), 0)  where draw_date = NEW.draw_date   and draw_number = NEW.draw_number;END");
         // As in the other date-based variant, joker draw_ids are derived from earlier-dated
         // drawsnumbers rows, so number rows for earlier dates must already be present for the
         // joker ids to line up.
         db.execSQL("CREATE TRIGGER if not exists [jokers_stats] AFTER INSERT ON [drawsjokers] FOR EACH ROW BEGIN UPDATE drawsjokers set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokers where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokers where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_A_stats] AFTER INSERT ON [drawsjokersAdditional_A] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_A set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokersAdditional_A where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_A where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
         db.execSQL("CREATE TRIGGER if not exists [drawsjokersAdditional_B_stats] AFTER INSERT ON [drawsjokersAdditional_B] FOR EACH ROW BEGIN UPDATE drawsjokersAdditional_B set draw_id = (select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date) ,delay_number_joker = case when NEW.is_extra_number = 0 then ifnull((select ((select ifnull(max(draw_id), 0)+1 from drawsnumbers where draw_date < NEW.draw_date)-draw_id)-1 from drawsjokersAdditional_B where draw_number_joker = NEW.draw_number_joker and draw_date < NEW.draw_date order by draw_date desc limit 1 ), 0) else null end ,total_appear_number_joker = case when NEW.is_extra_number = 0 then ifnull((select count(*) from drawsjokersAdditional_B where draw_date <= NEW.draw_date and draw_number_joker=NEW.draw_number_joker ), 0) else null end where draw_date = NEW.draw_date   and draw_number_joker = NEW.draw_number_joker;END");
      }
      // All six trigger creations commit together; if any statement throws, the transaction is
      // never marked successful.
      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Creates the lookup and statistics-column indexes for all draw and archive tables in one
    * transaction. "IF NOT EXISTS" makes repeat calls harmless. Every indexed column must already
    * exist, which is why upgradeDatabase calls this only after the column-adding migration steps.
    */
   private static void createIndexes(SQLiteDatabase db) {
      db.beginTransaction();
      // For each number table, the single-column indexes on draw_id, draw_date and the statistics
      // columns pair with a composite (draw_id, draw_number) index, which matches the lookups the
      // insert triggers perform.
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_draw_id_idx ON drawsnumbers (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_draw_id_draw_number_idx ON drawsnumbers (draw_id ,draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_draw_date_idx ON drawsnumbers (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_draw_number_idx ON drawsnumbers (draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_delay_number_idx ON drawsnumbers (delay_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_total_appear_number_idx ON drawsnumbers (total_appear_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_delay_order_idx ON drawsnumbers (delay_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_total_appear_order_idx ON drawsnumbers (total_appear_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_total_percent_idx ON drawsnumbers (total_percent);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsnumbers_delay_avg_idx ON drawsnumbers (delay_avg);");

      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_draw_id_idx ON drawsNumbersAdditional_A (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_draw_id_draw_number_idx ON drawsNumbersAdditional_A (draw_id ,draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_draw_date_idx ON drawsNumbersAdditional_A (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_draw_number_idx ON drawsNumbersAdditional_A (draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_delay_number_idx ON drawsNumbersAdditional_A (delay_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_total_appear_number_idx ON drawsNumbersAdditional_A (total_appear_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_delay_order_idx ON drawsNumbersAdditional_A (delay_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_total_appear_order_idx ON drawsNumbersAdditional_A (total_appear_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_total_percent_idx ON drawsNumbersAdditional_A (total_percent);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_A_delay_avg_idx ON drawsNumbersAdditional_A (delay_avg);");

      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_draw_id_idx ON drawsNumbersAdditional_B (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_draw_id_draw_number_idx ON drawsNumbersAdditional_B (draw_id ,draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_draw_date_idx ON drawsNumbersAdditional_B (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_draw_number_idx ON drawsNumbersAdditional_B (draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_delay_number_idx ON drawsNumbersAdditional_B (delay_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_total_appear_number_idx ON drawsNumbersAdditional_B (total_appear_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_delay_order_idx ON drawsNumbersAdditional_B (delay_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_total_appear_order_idx ON drawsNumbersAdditional_B (total_appear_order);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_total_percent_idx ON drawsNumbersAdditional_B (total_percent);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsNumbersAdditional_B_delay_avg_idx ON drawsNumbersAdditional_B (delay_avg);");

      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokers_draw_id_idx ON drawsjokers (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokers_draw_id_draw_number_joker_idx ON drawsjokers (draw_id ,draw_number_joker);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokers_draw_date_idx ON drawsjokers (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokers_draw_number_joker_idx ON drawsjokers (draw_number_joker);");

      // The archive indexes end with a three-column composite on draw id, column and number,
      // alongside single-column indexes on each part.
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivejokers_user_draw_id_idx ON userarchivejokers (user_draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivejokers_user_draw_number_joker_idx ON userarchivejokers (user_draw_number_joker);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivejokers_user_draw_column_idx ON userarchivejokers (user_draw_column);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivejokers_user_draw_id_user_draw_column_user_draw_number_joker_idx ON userarchivejokers (user_draw_id, user_draw_column, user_draw_number_joker);");

      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivenumbers_user_draw_id_idx ON userarchivenumbers (user_draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivenumbers_user_draw_number_idx ON userarchivenumbers (user_draw_number);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivenumbers_user_draw_column_idx ON userarchivenumbers (user_draw_column);");
      db.execSQL("CREATE INDEX IF NOT EXISTS userarchivenumbers_user_draw_id_user_draw_column_user_draw_number_idx ON userarchivenumbers (user_draw_id, user_draw_column, user_draw_number);");

      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_A_draw_id_idx ON drawsjokersAdditional_A (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_A_draw_id_draw_number_joker_idx ON drawsjokersAdditional_A (draw_id ,draw_number_joker);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_A_draw_date_idx ON drawsjokersAdditional_A (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_A_draw_number_joker_idx ON drawsjokersAdditional_A (draw_number_joker);");

      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_B_draw_id_idx ON drawsjokersAdditional_B (draw_id);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_B_draw_id_draw_number_joker_idx ON drawsjokersAdditional_B (draw_id ,draw_number_joker);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_B_draw_date_idx ON drawsjokersAdditional_B (draw_date);");
      db.execSQL("CREATE INDEX IF NOT EXISTS drawsjokersAdditional_B_draw_number_joker_idx ON drawsjokersAdditional_B (draw_number_joker);");
      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Creates the eight tables if they are missing and logs each one under the given tag; existing
    * tables keep their old columns. That is why the migration steps still add columns one by one
    * with ALTER TABLE.
    */
   private static void createTables(SQLiteDatabase db, String str) {
      db.beginTransaction();
      // The three number tables share one layout. The draw columns are filled by the caller, and
      // the delay, count, order, percent and average columns start as NULL until a trigger or
      // other code sets them.
      db.execSQL("create table IF NOT EXISTS drawsnumbers (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number tinyint(2) NOT NULL, delay_number smallint(4) DEFAULT NULL, total_appear_number smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_super_draw tinyint(1) default 0, delay_order TINYINT(2) DEFAULT NULL, total_appear_order TINYINT(2) DEFAULT NULL, total_percent DECIMAL(7,5) DEFAULT NULL, delay_avg DECIMAL(5,3) DEFAULT NULL);");
      Log.d(str, "drawsnumbers Created");
      db.execSQL("create table IF NOT EXISTS drawsNumbersAdditional_A (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number tinyint(2) NOT NULL, delay_number smallint(4) DEFAULT NULL, total_appear_number smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_super_draw tinyint(1) default 0, delay_order TINYINT(2) DEFAULT NULL, total_appear_order TINYINT(2) DEFAULT NULL, total_percent DECIMAL(7,5) DEFAULT NULL, delay_avg DECIMAL(5,3) DEFAULT NULL);");
      Log.d(str, "drawsNumbersAdditional_A Created");
      db.execSQL("create table IF NOT EXISTS drawsNumbersAdditional_B (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number tinyint(2) NOT NULL, delay_number smallint(4) DEFAULT NULL, total_appear_number smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_super_draw tinyint(1) default 0, delay_order TINYINT(2) DEFAULT NULL, total_appear_order TINYINT(2) DEFAULT NULL, total_percent DECIMAL(7,5) DEFAULT NULL, delay_avg DECIMAL(5,3) DEFAULT NULL);");
      Log.d(str, "drawsNumbersAdditional_B Created");

      // The three joker tables share one layout, with is_extra_number and multiplier in addition
      // to the number and its two statistics; they have no order, percent or average columns.
      db.execSQL("create table IF NOT EXISTS drawsjokers (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number_joker tinyint(2) NOT NULL, delay_number_joker smallint(4) DEFAULT NULL, total_appear_number_joker smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_extra_number tinyint(1) default 0, multiplier tinyint(1) default 0, is_super_draw tinyint(1) default 0);");
      Log.d(str, "drawsjokers Created");
      db.execSQL("create table IF NOT EXISTS drawsjokersAdditional_A (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number_joker tinyint(2) NOT NULL, delay_number_joker smallint(4) DEFAULT NULL, total_appear_number_joker smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_extra_number tinyint(1) default 0, multiplier tinyint(1) default 0, is_super_draw tinyint(1) default 0);");
      Log.d(str, "drawsjokersAdditional_A Created");
      db.execSQL("create table IF NOT EXISTS drawsjokersAdditional_B (draw_id smallint(5), draw_id_title text DEFAULT NULL, draw_date date NOT NULL, draw_time text DEFAULT NULL, draw_number_joker tinyint(2) NOT NULL, delay_number_joker smallint(4) DEFAULT NULL, total_appear_number_joker smallint(4) DEFAULT NULL, user_input tinyint(1) default 0, is_extra_number tinyint(1) default 0, multiplier tinyint(1) default 0, is_super_draw tinyint(1) default 0);");
      Log.d(str, "drawsjokersAdditional_B Created");

      // The archive tables use user_-prefixed columns. Their flag columns default to 0, so rows
      // inserted without them read as not deleted, not synced, not shared and not yet calculated.
      db.execSQL("create table IF NOT EXISTS userarchivejokers (user_draw_id smallint(5) NOT NULL, user_date date NOT NULL, user_draw_number_joker tinyint(2) NOT NULL, user_draw_column tinyint(2) NOT NULL, user_deleted tinyint(1) default 0, user_input tinyint(1) default 0, is_sync tinyint(1) default 0, is_shared tinyint(1) default 0, is_combination_calc tinyint(1) default 0);");
      Log.d(str, "userarchivejokers Created");
      db.execSQL("create table IF NOT EXISTS userarchivenumbers (user_draw_id smallint(5) NOT NULL, user_date date NOT NULL, user_draw_number tinyint(2) NOT NULL, user_draw_column tinyint(2) NOT NULL, user_deleted tinyint(1) default 0, user_input tinyint(1) default 0, is_sync tinyint(1) default 0, is_shared tinyint(1) default 0, is_combination_calc tinyint(1) default 0);");
      Log.d(str, "userarchivenumbers Created");
      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Drops every index listed in sqlite_master, not only the ones createIndexes makes, inside one
    * transaction. The names are read through the cursor and each drop runs while the cursor is
    * still open.
    */
   private static void dropAllIndexes(SQLiteDatabase db) {
      db.beginTransaction();
      Cursor rawQuery = db.rawQuery("SELECT name FROM sqlite_master WHERE type == 'index';", null);
      while (rawQuery.moveToNext()) {
         db.execSQL("drop INDEX IF EXISTS " + rawQuery.getString(0));
      }
      rawQuery.close();
      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Brings the schema up to version 121 and does nothing when the stored version is already 121
    * or higher. A fresh database, with version 0, only gets the tables, the version stamp, indexes
    * and triggers. An older database first runs each numbered step whose threshold is above its
    * version, in ascending order.
    */
   public static void upgradeDatabase(LotteryConfig lotteryConfig, SQLiteDatabase db, String str) {
      // The version is read once, so every later step compares against the starting value, not
      // against the value earlier steps have just written.
      int version = db.getVersion();
      // A null settings object makes this throw before any table is touched.
      Objects.requireNonNull(lotteryConfig.settings);
      if (121 > version) {
         // Runs for fresh and existing databases alike, so tables added in later schemas (such as
         // the additional sets) exist before any step alters them.
         createTables(db, str);
         // Version 0 means no schema has been recorded yet, so the data-fixing steps are skipped
         // and only the final block runs.
         if (version > 0) {
            // Each step commits its changes and its own version stamp in the same transaction, so
            // a step that completed is recorded with its version even if a later step fails.
            if (version < 100) {
               db.beginTransaction();
               // Only a row with this exact fixed draw_id is changed; on a table without it the
               // update matches nothing.
               db.execSQL("update drawsjokers set draw_number_joker=1 where draw_id=1409;");
               // The query is used only for its column names. getColumnIndex returns a negative
               // value when user_input is absent, and this works even when the table has no rows.
               Cursor rawQuery = db.rawQuery("select * from drawsjokers order by draw_id desc limit 1;", null);
               if (rawQuery.getColumnIndex("user_input") < 0) {
                  db.execSQL("alter table drawsjokers add column user_input tinyint(1) default 0;");
               }
               rawQuery.close();
               Cursor rawQuery2 = db.rawQuery("select * from drawsnumbers order by draw_id desc limit 1;", null);
               if (rawQuery2.getColumnIndex("user_input") < 0) {
                  db.execSQL("alter table drawsnumbers add column user_input tinyint(1) default 0;");
               }
               // Adds one to the stored counts for rows at or below a fixed draw_id. For example,
               // a count of 5 becomes 6. A NULL count stays NULL here and becomes 0 only in the
               // next step, so these two steps must keep this order.
               db.execSQL("update drawsnumbers set total_appear_number=total_appear_number+1 where draw_id<=1396;");
               db.execSQL("update drawsjokers set total_appear_number_joker=total_appear_number_joker+1 where draw_id<=1396;");
               rawQuery2.close();
               db.setVersion(100);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            if (version < 101) {
               db.beginTransaction();
               // Replaces remaining NULL statistics with 0 so that later reads see numbers; this
               // covers rows left NULL by the increment in the previous step.
               db.execSQL("update drawsnumbers set total_appear_number=0 where total_appear_number is null;");
               db.execSQL("update drawsnumbers set delay_number=0 where delay_number is null;");
               db.execSQL("update drawsjokers set total_appear_number_joker=0 where total_appear_number_joker is null;");
               db.execSQL("update drawsjokers set delay_number_joker=0 where delay_number_joker is null;");
               db.setVersion(101);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            if (version < 110) {
               db.beginTransaction();
               // From this step on, presence is checked with hasColumn before each ALTER, so a
               // column that createTables already made on a newer layout is not added twice, which
               // SQLite would reject.
               if (!hasColumn(db, "userarchivejokers", "is_sync")) {
                  db.execSQL("alter table userarchivejokers add column is_sync tinyint(1) default 0;");
               }
               if (!hasColumn(db, "userarchivenumbers", "is_sync")) {
                  db.execSQL("alter table userarchivenumbers add column is_sync tinyint(1) default 0;");
               }
               db.setVersion(110);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            if (version < 111) {
               db.beginTransaction();
               if (!hasColumn(db, "userarchivejokers", "is_shared")) {
                  db.execSQL("alter table userarchivejokers add column is_shared tinyint(1) default 0;");
               }
               db.setVersion(111);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // Removes two index names that createIndexes does not use; "IF EXISTS" keeps this
            // harmless when they are absent.
            if (version < 112) {
               db.beginTransaction();
               db.execSQL("DROP INDEX IF EXISTS user_draw_number_joker_idx");
               db.execSQL("DROP INDEX IF EXISTS user_draw_number_idx");
               db.setVersion(112);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // These columns match the ones the number-table layout in createTables already
            // declares, which is why each one is guarded.
            if (version < 113) {
               db.beginTransaction();
               if (!hasColumn(db, "drawsnumbers", "delay_order")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN delay_order TINYINT(2) DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsnumbers", "total_appear_order")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN total_appear_order TINYINT(2) DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsnumbers", "total_percent")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN total_percent DECIMAL(7,5) DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsnumbers", "delay_avg")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN delay_avg DECIMAL(5,3) DEFAULT NULL;");
               }
               db.setVersion(113);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            if (version < 114) {
               db.beginTransaction();
               if (!hasColumn(db, "drawsnumbers", "draw_id_title")) {
                  // Columns added here are declared mediumint, while createTables declares
                  // draw_id_title as text; either way SQLite stores whatever value the triggers or
                  // callers write.
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN draw_id_title mediumint(8) DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsnumbers", "is_super_draw")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN is_super_draw tinyint(1) default 0;");
               }
               if (!hasColumn(db, "drawsjokers", "draw_id_title")) {
                  db.execSQL("ALTER TABLE drawsjokers ADD COLUMN draw_id_title mediumint(8) DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsjokers", "is_super_draw")) {
                  db.execSQL("ALTER TABLE drawsjokers ADD COLUMN is_super_draw tinyint(1) default 0;");
               }
               if (!hasColumn(db, "userarchivejokers", "user_draw_id_title")) {
                  db.execSQL("ALTER TABLE userarchivejokers ADD COLUMN user_draw_id_title mediumint(8) DEFAULT NULL;");
               }
               if (!hasColumn(db, "userarchivenumbers", "user_draw_id_title")) {
                  db.execSQL("ALTER TABLE userarchivenumbers ADD COLUMN user_draw_id_title mediumint(8) DEFAULT NULL;");
               }
               db.setVersion(114);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // Needed before any joker trigger runs, since every joker trigger variant reads
            // NEW.is_extra_number.
            if (version < 115) {
               db.beginTransaction();
               if (!hasColumn(db, "drawsjokers", "is_extra_number")) {
                  db.execSQL("ALTER TABLE drawsjokers ADD COLUMN is_extra_number tinyint(1) default 0;");
               }
               db.setVersion(115);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // After this step commits, every index is dropped and rebuilt, so older databases end
            // with exactly the index set from createIndexes. Index creation runs before the later
            // steps, but those steps add no indexed columns.
            if (version < 116) {
               db.beginTransaction();
               if (!hasColumn(db, "userarchivenumbers", "is_shared")) {
                  db.execSQL("ALTER TABLE userarchivenumbers ADD COLUMN is_shared tinyint(1) default 0;");
               }
               db.setVersion(116);
               db.setTransactionSuccessful();
               db.endTransaction();
               // Dropping and rebuilding happen in separate transactions after the version stamp
               // of 116 is already committed.
               dropAllIndexes(db);
               createIndexes(db);
            }
            // Adds the draw_time column that the date-and-time trigger variant combines with
            // draw_date.
            if (version < 117) {
               db.beginTransaction();
               if (!hasColumn(db, "drawsnumbers", "draw_time")) {
                  db.execSQL("ALTER TABLE drawsnumbers ADD COLUMN draw_time text DEFAULT NULL;");
               }
               if (!hasColumn(db, "drawsjokers", "draw_time")) {
                  db.execSQL("ALTER TABLE drawsjokers ADD COLUMN draw_time text DEFAULT NULL;");
               }
               db.setVersion(117);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // Adds the multiplier column that the joker layout in createTables declares.
            if (version < 118) {
               db.beginTransaction();
               if (!hasColumn(db, "drawsjokers", "multiplier")) {
                  db.execSQL("ALTER TABLE drawsjokers ADD COLUMN multiplier tinyint(1) default 0;");
               }
               db.setVersion(118);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
            // This final step jumps directly from 118 to 121, so databases at versions 119 or 120
            // also run it.
            if (version < 121) {
               db.beginTransaction();
               if (!hasColumn(db, "userarchivenumbers", "is_combination_calc")) {
                  db.execSQL("ALTER TABLE userarchivenumbers ADD COLUMN is_combination_calc tinyint(1) default 0;");
               }
               if (!hasColumn(db, "userarchivejokers", "is_combination_calc")) {
                  db.execSQL("ALTER TABLE userarchivejokers ADD COLUMN is_combination_calc tinyint(1) default 0;");
               }
               db.setVersion(121);
               db.setTransactionSuccessful();
               db.endTransaction();
            }
         }
         // Stamps 121 for every path, including fresh databases that skipped all numbered steps.
         db.beginTransaction();
         Objects.requireNonNull(lotteryConfig.settings);
         db.setVersion(121);
         db.setTransactionSuccessful();
         db.endTransaction();
         // Runs after every column step so that every column referenced by an index is present.
         createIndexes(db);
         // Triggers are created last; because creation uses "if not exists", an upgraded database
         // keeps any trigger variant it already had.
         createStatsTriggers(lotteryConfig, db);
      }
   }
   /**
    * Removes all six statistics triggers in one transaction; "if exists" makes it harmless when
    * none are installed. Call it before createStatsTriggers to install a different variant.
    */
   public static void dropStatsTriggers(SQLiteDatabase db) {
      db.beginTransaction();
      db.execSQL("DROP TRIGGER if exists numbers_stats;");
      db.execSQL("DROP TRIGGER if exists drawsNumbersAdditional_A_stats;");
      db.execSQL("DROP TRIGGER if exists drawsNumbersAdditional_B_stats;");
      db.execSQL("DROP TRIGGER if exists jokers_stats;");
      db.execSQL("DROP TRIGGER if exists drawsjokersAdditional_A_stats;");
      db.execSQL("DROP TRIGGER if exists drawsjokersAdditional_B_stats;");
      db.setTransactionSuccessful();
      db.endTransaction();
   }
   /**
    * Deletes all rows from the draw tables but keeps the archive tables, indexes and triggers; the
    * triggers fire only on insert, so the deletes do not run them.
    */
   public static void clearDrawTables(SQLiteDatabase db) {
      db.beginTransaction();
      // The two main draw tables are cleared without a check, so they must already exist or the
      // statement throws.
      db.execSQL("delete from drawsjokers;");
      db.execSQL("delete from drawsnumbers;");
      // Each additional table is cleared only if sqlite_master lists it, so databases lacking that
      // table skip it instead of failing; count(*) always returns one row, so moveToFirst always
      // lands on a value.
      Cursor rawQuery = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'drawsNumbersAdditional_A';", null);
      rawQuery.moveToFirst();
      if (rawQuery.getInt(0) > 0) {
         db.execSQL("delete from drawsNumbersAdditional_A;");
      }
      rawQuery.close();
      Cursor rawQuery2 = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'drawsNumbersAdditional_B';", null);
      rawQuery2.moveToFirst();
      if (rawQuery2.getInt(0) > 0) {
         db.execSQL("delete from drawsNumbersAdditional_B;");
      }
      rawQuery2.close();
      Cursor rawQuery3 = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'drawsjokersAdditional_A';", null);
      rawQuery3.moveToFirst();
      if (rawQuery3.getInt(0) > 0) {
         db.execSQL("delete from drawsjokersAdditional_A;");
      }
      rawQuery3.close();
      Cursor rawQuery4 = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'drawsjokersAdditional_B';", null);
      rawQuery4.moveToFirst();
      if (rawQuery4.getInt(0) > 0) {
         db.execSQL("delete from drawsjokersAdditional_B;");
      }
      rawQuery4.close();
      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Reports whether a table has the named column by reading the column names of a one-row query,
    * which works even on an empty table. The table name is concatenated into the SQL, so callers
    * pass fixed table names.
    */
   private static boolean hasColumn(SQLiteDatabase db, String str, String str2) {
      Cursor rawQuery = db.rawQuery("select * from " + str + " limit 1;", null);
      // getColumnIndex returns -1 for a missing column; the cursor is closed on both return paths.
      if (rawQuery.getColumnIndex(str2) == -1) {
         rawQuery.close();
         return false;
      }
      rawQuery.close();
      return true;
   }
}

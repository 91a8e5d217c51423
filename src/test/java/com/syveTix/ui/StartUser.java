package com.syveTix.ui;

import android.content.Context;

import com.syveTix.businessLogic.workout.GymRepository;
import com.syveTix.database.GymDatabaseHelper;

import org.apache.commons.math.fraction.Fraction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores a registered user through the app's own code, in place of the answer of the app's
 * server: the profile that the server's database would hold, and the first weight log.
 * Inputs: name=, gender=M|F, weight= (kg), height= (cm), born=yyyy-mm-dd, code= (the user code).
 */
public final class StartUser {
    private StartUser() {
    }

    public static void register(Context context, String inputs) throws Exception {
        Map<String, String> in = new HashMap<>();
        in.put("name", "Alex");
        in.put("gender", "M");
        in.put("weight", "80");
        in.put("height", "180");
        in.put("born", "1990-01-01");
        in.put("code", "local-user");
        for (String pair : inputs.trim().split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) in.put(pair.substring(0, eq), pair.substring(eq + 1).replace('+', ' '));
        }
        String[] born = in.get("born").split("-");
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(Integer.parseInt(born[0]), Integer.parseInt(born[1]) - 1, Integer.parseInt(born[2]));
        GymDatabaseHelper database = ((SyveTixApplication) context.getApplicationContext()).getDbHelper();
        GymRepository repository = new GymRepository(database, context);
        repository.saveUserProfile(in.get("code"), in.get("name"), in.get("gender"),
                Double.parseDouble(in.get("height")), birth.getTimeInMillis());
        repository.savePersonalLog(System.currentTimeMillis(), new Fraction(Double.parseDouble(in.get("weight"))), null, null);
        System.out.println("user " + in.get("name") + " stored, logged in: " + database.isLoggedIn());
    }
}

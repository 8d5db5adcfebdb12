/*
 * Application subclass that only holds static values shared across the process: position counters,
 * two strings, an ad unit id, font asset names and web addresses.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import android.app.Application;

public class Rackta_JVRHelper extends Application {

    public static int current_pos,sub_current_pos;
    public static String main_ope,response_string;

    public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";
    public static String font_path = "Aller_Rg.ttf";

    public static String roboto_font_path = "Roboto-Regular.ttf";

    public static String home_static_left_url = "http://apps-host.example/2016/SampleDevelopers/VolteChecker/home_static_left.php";
    public static String home_static_right_url = "http://apps-host.example/2016/SampleDevelopers/VolteChecker/home_static_right.php";

    public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Developers";
    /**
     * Ends with an empty id parameter, so a package id has to be appended to make a complete
     * address.
     */
    public static String rate_url = "https://play.google.com/store/apps/details?id=";

}

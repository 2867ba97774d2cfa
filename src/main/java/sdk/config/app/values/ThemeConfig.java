package sdk.config.app.values;

/**
 * Set by the game: the WeChat app id and the SDK screens' colours ("#rrggbb"); empty keeps the
 * SDK's own.
 */
public class ThemeConfig {
    public static String wxAppId = "";
    public static String themeColor = "";
    public static String backgroundColor = "";
    public static String textColor = "";
}

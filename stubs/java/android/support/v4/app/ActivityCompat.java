package android.support.v4.app;

/** Stand-in for the support library class: arouter-api calls these; they hand on to androidx. */
public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void startActivity(android.content.Context context, android.content.Intent intent, android.os.Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(android.app.Activity activity, android.content.Intent intent, int requestCode, android.os.Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}

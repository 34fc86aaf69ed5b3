package daily.store.story.statussaver;

import android.app.Activity;
import android.content.Intent;

import daily.store.story.statussaver.help.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (README: mvn test -Dtest=StartApp): serves the ad config from stubs/
 * on 127.0.0.1, starts the launcher activity and prints which screen is in front once the splash
 * is done. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (AppHost host = new AppHost(AppHost.stubConfig())) {
            Const.adConfigUrl = host.url();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity front = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            System.out.println("Started: " + front.getClass().getSimpleName());
            Intent next = AppHost.awaitStarted(front, 10000);
            if (next != null) {
                front = Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
            System.out.println("Screen in front: " + front.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}

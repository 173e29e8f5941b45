package host;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.gallerel.autorespoder.MainActivity;
import com.gallerel.autorespoder.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app in its host here, Robolectric, as Android does: the login server's stand-in on the
 * port of the base_url setting, the phone's contacts provider, then the launcher activity, and prints
 * what its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = LoginServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(),
                new File("stubs/accounts.json"));
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle() + " is running; its screen:");
        print(activity.findViewById(android.R.id.content));
        server.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() == null ? "" : " (" + text.getHint() + ")")
                    + (view instanceof Checkable ? " " + ((Checkable) view).isChecked() : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

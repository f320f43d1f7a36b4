/*
 * Stand-in for an obfuscated name of androidx.appcompat.app.AppCompatActivity.
 */
package b.a.a;

import androidx.appcompat.app.AppCompatActivity;

public class n_2 extends AppCompatActivity {
}

/*
 * Stand-in for an obfuscated name of androidx.appcompat.app.AppCompatActivity.
 */
package jetpack.compat.app;

import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity {
}

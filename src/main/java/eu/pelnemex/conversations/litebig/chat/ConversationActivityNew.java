/*
 * Acts only as a redirect: on creation it launches the conversations screen and then finishes
 * itself, so it never shows a layout of its own.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ConversationActivityNew extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ConversationsActivityNew.class);
        startActivity(intent);
        finish();
    }
}

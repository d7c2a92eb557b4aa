/*
 * Builds the view for a security dialog and returns it for the caller to place in a dialog. The
 * privacy-policy label is underlined across its whole text, and tapping it opens WebActivity with
 * the extra type set to "private".
 */
package guide.lenses.snapchat.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.activities.WebActivity;

public class SecurityDialog {
    public static View getView(final Context context){
        View view = View.inflate(context, R.layout.security_dialog, null);
        TextView privacyPolicyText = (TextView) view.findViewById(R.id.privacy_policy_text);
        SpannableString content = new SpannableString(view.getResources().getString(R.string.settings_privacy_policy_name));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyPolicyText.setText(content);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(context, WebActivity.class);
                browserIntent.putExtra("type", "private");
                context.startActivity(browserIntent);
            }
        });
        return view;
    }
}

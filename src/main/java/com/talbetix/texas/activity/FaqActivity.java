/*
 * Shows one FAQ entry. The "question" extra is set as plain text, and the "answer" extra is loaded
 * into a WebView as HTML, under the shared title in AppConstants.CURRENT_TITLE.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.AppConstants;
import com.talbetix.texas.util.AppUtility;

/**
 * Shows one FAQ sent by FaqListActivity: the "question" and its HTML "answer".
 */
public class FaqActivity extends BaseActivity {

	private LinearLayout ll_Base, ll_Work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The opener must send extras. With none, getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		String questionStr = bundle.getString("question");
		String answerStr = bundle.getString("answer");

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_details, null);
		ll_Base.addView(ll_Work);

		TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.faq_details_headerTitle);
		TextView txtViewQuestion = (TextView) ll_Base.findViewById(R.id.faq_details_question);
		WebView webViewAnswer = (WebView) ll_Base.findViewById(R.id.faq_details_answer);

		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		txtViewQuestion.setText(questionStr);
		// The answer is passed as markup with the text/html type and UTF-8, not as an address.
		// AppUtility.setWebUtils is called on the view after the content is handed over.
		webViewAnswer.loadData(answerStr, "text/html", "UTF-8");
		AppUtility.setWebUtils(webViewAnswer);
	}
}

/*
 * Shows one multiple-choice quiz question, chosen by the "str" extra of the starting intent, and
 * sends the option the user picks to ZhiYe_Result under the same "str" key. onCreate looks up the
 * views, wires the listeners and then loads the question. The load copies one option array into
 * text1..text5 and into the labels tv0..tv4. The checkbox listeners copy the matching textN into
 * the shared selectText field and uncheck the other boxes, so the five CheckBoxes act as a single
 * choice. ok() sends selectText only while some box is checked.
 */
package com.cyvono.uojfwrg.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdBannerSplashManager;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;

/**
 * The screen state lives in instance fields shared by loadQuestion, the listeners and ok(), so the
 * listeners read whatever option texts the current question loaded.
 */
public class ZhiYe_Content extends BaseActivity {
	private TextView titleText;
	private TextView contentText;
	private RadioGroup radioGroup;
	private RelativeLayout layoutAd;
	private CheckBox radio0;
	private CheckBox radio1;
	private CheckBox radio2;
	private CheckBox radio3;
	private CheckBox radio4;
	private TextView tv0;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	/**
	 * Holds the raw "str" extra; loadQuestion compares it with the strings "0" through "11", and
	 * any other value matches no branch.
	 */
	String category;
	/**
	 * Holds the text of the last option that was checked, and is passed to ZhiYe_Result.
	 * Unchecking a box does not clear it, so ok() decides by the boxes' checked state, not by this
	 * field.
	 */
	String selectText;

	/**
	 * Has twelve entries, indexed by the category number, and lines up one-to-one with questions,
	 * so category "5" shows titles[5] above questions[5].
	 */
	String[] titles = new String[] {
			"\u522b\u4eba\u559c\u6b22\u4f60\u7684\u4e3a\u4eba\u5904\u4e8b\u65b9\u6cd5\u5417\uff1f",
			"\u6d4b\u4f60\u7684\u804c\u573a\u8d35\u4eba\u4f1a\u662f\u8c01\uff1f",
			"\u5de5\u4f5c\u4e2d\u505a\u8fd9\u4e9b\u4f60\u5c31\u662f\u5728\u62db\u4eba\u538c",
			"\u4f60\u7684\u4e8b\u4e1a\u524d\u666f\u600e\u4e48\u6837",
			"\u4f60\u9760\u4ec0\u4e48\u5403\u996d\uff0c\u6d4b\u8bd5\u770b\u770b",
			"\u4f60\u662f\u5de5\u4f5c\u4e2d\u7684\u5c0f\u8d31\u4eba\u8fd8\u662f\u5c0f\u5929\u4f7f\uff1f",
			"\u4f60\u9002\u5408\u505a\u4e00\u4e2a\u9886\u5bfc\u5417",
			"\u4f60\u5728\u516c\u53f8\u6df7\u5f97\u600e\u4e48\u6837\uff0c\u6d4b\u8bd5\u4e0b\u5c31\u77e5\u9053",
			"\u5973\u5f3a\u4eba_\u7231\u60c5\u8fd8\u662f\u4e8b\u4e1a\u4f60\u9009\u62e9\u54ea\u79cd\uff1f",
			"\u4e0a\u53f8\u5230\u5e95\u662f\u600e\u6837\u770b\u4f60\u7684\uff1f",
			"\u4e8b\u4e1a\u7684\u9ec4\u91d1\u671f\u5728\u4ec0\u4e48\u65f6\u5019",
			"\u8fd9\u4e9b\u661f\u5ea7\u548c\u4f60\u5728\u804c\u573a\u4e2d\u6c38\u8fdc\u4e0d\u4f1a\u662f\u670b\u53cb" };
	/**
	 * Has twelve entries with the same indexing as titles; loadQuestion puts the selected one into
	 * contentText.
	 */
	String[] questions = new String[] {
			"\u5f53\u4f60\u5750\u7535\u68af\u7684\u65f6\u5019\uff0c\u540c\u4f60\u4e00\u5757\u5728\u4e00\u697c\u7b49\u7535\u68af\u7684\u4eba\u5f88\u591a\uff0c\u53ef\u7535\u68af\u8fdf\u8fdf\u4e0d\u6765\u3002\u8fd9\u65f6\uff0c\u4f60\u4f1a\u5982\u4f55\u6253\u53d1\u7b49\u7535\u68af\u7684\u65f6\u95f4\u5462\uff1f",
			"\u5047\u5982\u4f60\u5230\u4e00\u5bb6\u5927\u516c\u53f8\u4e0a\u73ed\uff0c\u4f60\u4f1a\u5982\u4f55\u9009\u62e9\u81ea\u5df1\u7684\u4f4d\u7f6e\uff0c\u5206\u6790\u8c01\u4f1a\u662f\u5c0f\u4eba\uff0c\u8c01\u53c8\u662f\u4f60\u7684\u8d35\u4eba\u3002",
			"\u4e0b\u9762\u56db\u79cd\u8bfb\u7269\uff0c\u4f60\u66f4\u559c\u6b22\u770b\u54ea\u4e00\u79cd\uff1f",
			"\u4f60\u5e0c\u671b\u80fd\u591f\u5728\u5927\u5b89\u68ee\u6797\u516c\u56ed\uff0c\u770b\u5230\u4ec0\u4e48\u6837\u7684\u5efa\u7b51\u7269\uff1f",
			"\u591c\u665a\uff0c\u4f60\u72ec\u81ea\u5750\u5728\u672b\u73ed\u8f66\u4e0a\uff0c\u4e00\u4e2a\u6253\u626e\u5f97\u5f88\u5947\u602a\u7684\u4eba\u4e0a\u8f66\u4e86\uff0c\u51ed\u60f3\u8c61\uff0c\u4f60\u8ba4\u4e3a\u90a3\u4e2a\u4eba\u628a\u81ea\u5df1\u6253\u626e\u6210\u4ec0\u4e48\u6837\uff1f",
			"\u95ee\u9898\uff1a\u5728\u4ee5\u4e0b\u6c34\u679c\u4e2d\uff0c\u4f60\u6700\u8ba8\u538c\u90a3\u4e00\u79cd\u3002",
			"\u6709\u4e00\u5929\u5728\u8def\u4e0a\uff0c\u4f60\u9047\u5230\u5931\u53bb\u8054\u7edc\u7684\u65e7\u60c5\u4eba\uff0c\u4f60\u76f8\u7ea6\u5230\u9644\u8fd1\u7684\u5496\u5561\u5385\u53bb\u5750\u5750\uff0c\u9664\u4e86\u804a\u804a\u76ee\u524d\u7684\u751f\u6d3b\u4e4b\u5916\uff0c\u96be\u514d\u8c08\u8d77\u4e00\u8d77\u7684\u65f6\u5149\uff0c\u8fd9\u65f6\u5019\uff0c\u4f60\u6700\u6015\u65e7\u60c5\u4eba\u63d0\u8d77\u4ec0\u4e48\uff1f",
			"\u5982\u679c\u6709\u4e00\u5929\u4f60\u7a81\u7136\u88ab\u6076\u9b54\u8bc5\u5492\u4e86\uff0c\u53d8\u6210\u4e86\u4e00\u79cd\u6076\u5fc3\u7684\u6606\u866b\uff0c\u4ee4\u4eba\u60f3\u9a6c\u4e0a\u6253\u6b7b\uff0c\u4f60\u89c9\u5f97\u4f1a\u662f\uff1a",
			"\u5982\u679c\u6709\u4e00\u5929\u4f60\u8981\u51fa\u56fd\uff0c\u662f\u7b2c\u4e00\u6b21\u800c\u4e14\u662f\u4e00\u4e2a\u4eba\u5230\u4e00\u4e2a\u8bed\u8a00\u4e0d\u901a\u7684\u56fd\u5bb6\uff0c\u4f60\u6700\u5bb3\u6015\u4ec0\u4e48\uff1f",
			"\u5403\u996d\u7684\u65f6\u5019\u4f1a\u559d\u6c64\u6216\u8005\u559d\u7ca5\u5417\uff1f",
			"\u5047\u5982\uff0c\u73b0\u5728\u4f60\u88ab\u5173\u5728\u4e00\u4e2a\u5bc6\u5ba4\u91cc\uff0c\u5728\u4f60\u7684\u773c\u524d\u6709\u4e00\u9897\u5b9a\u65f6\u70b8\u5f39\uff0c\u5373\u5c06\u5f15\u7206\u3002\u4f60\u76ef\u7740\u70b8\u5f39\u4e0a\u7684\u6570\u5b57\u76f4\u53d1\u6296\uff0c\u7528\u4f60\u7684\u76f4\u89c9\u60f3\u4e00\u60f3\uff0c\u4f60\u8ba4\u4e3a\u8fd8\u5269\u4e0b\u51e0\u5206\u949f\u70b8\u5f39\u5c31\u4f1a\u7206\u70b8\u5462\uff1f",
			"\u542c\u97f3\u4e50\u53ef\u4ee5\u8ba9\u4eba\u653e\u677e\u5fc3\u60c5\uff0c\u6bcf\u4e2a\u4eba\u90fd\u6709\u81ea\u5df1\u559c\u6b22\u7684\u6b4c\u66f2\u7c7b\u578b\uff0c\u90a3\u4e48\uff0c\u5728\u4f60\u7684\u7535\u8111\u4e2d\u7684\u97f3\u4e50\u54ea\u79cd\u7c7b\u578b\u6bd4\u8f83\u591a\u5462\uff1f" };

	/**
	 * The option lists a1 through a12 belong to categories "0" through "11" in order. Each list's
	 * length (three, four or five entries) decides how many option rows stay visible.
	 */
	String[] a1 = new String[] { "A\u3001\u6b7b\u76ef\u7740\u6bcf\u4e2a\u697c\u5c42\u663e\u793a\u706f\uff0c\u51c6\u5907\u51b2\u8fdb\u5148\u5f00\u7684\u7535\u68af",
			"B\u3001\u5de6\u987e\u53f3\u76fc\u5468\u56f4\u7684\u4eba", "C\u3001\u731b\u6309\u5347\u964d\u673a\u6309\u94ae",
			"D\u3001\u4f4e\u5934\u770b\u7740\u53cc\u811a" };

	String[] a2 = new String[] { "A\u5750\u5728\u8001\u677f\u529e\u516c\u684c\u7684\u9644\u8fd1",
			"B\u5750\u5728\u9760\u8fd1\u5927\u95e8\u9644\u8fd1\u7684\u529e\u516c\u684c", "C\u5750\u5728\u9760\u8fd1\u7a97\u6237\u4e0e\u89d2\u843d\u7684\u529e\u516c\u684c",
			"D\u5750\u5728\u9760\u8fd1\u5f71\u5370\u673a\u9644\u8fd1\u7684\u529e\u516c\u684c", "E\u5750\u5728\u9760\u8fd1\u4f1a\u8bae\u5ba4\u9644\u8fd1\u7684\u529e\u516c\u684c" };

	String[] a3 = new String[] {
			"A\u3001\u5c0f\u8bf4\u7c7b\u4e66\u7c4d",
			"B\u3001\u7eb8\u8d28\u6742\u5fd7",
			"C\u3001\u65b0\u95fb\u62a5\u7eb8",
			"D\u3001\u7535\u5b50\u6742\u5fd7" };

	String[] a4 = new String[] {
			"A\u3001\u7ae5\u8bdd\u5f0f\u7684\u7cd6\u679c\u5c4b",
			"B\u3001\u5145\u6ee1SPA\u7985\u98ce\u7684\u6728\u5c4b",
			"C\u3001\u6709\u725b\u6709\u7f8a\u7684\u7267\u573a",
			"D\u3001\u4eba\u6587\u6c14\u606f\u7684\u5e99\u5b87",
			"E\u3001\u8c6a\u534e\u72ec\u680b\u7684\u522b\u5885" };

	String[] a5 = new String[] { "1\uff1a\u626e\u6210\u5438\u8840\u9b3c\u7684\u6837\u5b50",
			"2\uff1a\u626e\u6210\u5c0f\u4e11\u7684\u6837\u5b50", "3\uff1a\u626e\u6210\u5deb\u5a46\u7684\u6837\u5b50",
			"4\uff1a\u626e\u6210\u8d85\u4eba\u7684\u6837\u5b50" };

	String[] a6 = new String[] { "A\u3001\u82f9\u679c", "B\u3001\u69b4\u83b2", "C\u3001\u83b2\u96fe", "D\u3001\u9999\u8549", "E\u3001\u9e2d\u68a8" };

	String[] a7 = new String[] {
			"A\u3001\u4e24\u4eba\u521a\u8ba4\u8bc6\u65f6\u7684\u751c\u871c\u56de\u5fc6",
			"B\u3001\u5206\u624b\u65f6\u7684\u611f\u89c9",
			"C\u3001\u5f53\u521d\u4ecb\u5165\u4f60\u4eec\u7684\u7b2c\u4e09\u8005",
			"D\u3001\u6709\u4e00\u6b21\u51fa\u56fd\u65c5\u884c\u7684\u7ecf\u9a8c" };

	String[] a8 = new String[] { "A\uff1a\u8718\u86db", "B\uff1a\u6bdb\u6bdb\u866b", "C\uff1a\u8682\u8681", "D\uff1a\u868a\u5b50" };

	String[] a9 = new String[] { "A\u3001\u62a4\u7167\u8bc1\u4ef6\u4e0d\u89c1", "B\u3001\u8eab\u4e0a\u6ca1\u6709\u4e00\u5206\u94b1", "C\u3001\u56e0\u72af\u7f6a\u5acc\u7591\u88ab\u62d8\u7559",
			"D\u3001\u9047\u5230\u574f\u4eba" };

	String[] a10 = new String[] { "A\u3001\u6709\u7684\u559d\u5c31\u559d\uff0c\u6ca1\u6709\u4e5f\u5c31\u4e0d\u559d\u5457\u3002", "B\u3001\u5fc5\u987b\u559d\uff0c\u6211\u6709\u65f6\u5019\u559d\u6c64\u559d\u7ca5\u80dc\u8fc7\u5403\u996d\u5403\u83dc\u3002", "C\u3001\u4e0d\u7231\u559d\uff0c\u5b81\u53ef\u559d\u6c34\u3002" };

	String[] a11 = new String[] { "A\uff1a10\u5206\u949f\u4e4b\u5185", "B\uff1a11\u5206\u949f\u523025\u5206\u949f\u4e4b\u95f4", "C\uff1a26\u5206\u949f\u523040\u5206\u949f\u4e4b\u95f4",
			"D\uff1a40\u5206\u949f\u4ee5\u4e0a" };

	String[] a12 = new String[] { "A\u3001\u6d41\u884c\u7684", "B\u3001\u90fd\u4e0d\u662f", "C\u3001\u6000\u65e7\u7684", "D\u3001\u53e4\u5178\u7684" };

	/**
	 * These are the texts of option rows 0 to 4 for the current question, so text1 belongs to
	 * radio0/tv0 and text5 to radio4/tv4. For four-option categories loadQuestion never assigns
	 * text5 and hides its row.
	 */
	String text1;
	String text2;
	String text3;
	String text4;
	String text5;

	/**
	 * Makes all five checkboxes visible. loadQuestion() hides unused options through each checkbox's
	 * parent row, not the checkbox itself, so this call does not undo that hiding.
	 */
	private void showCheckBoxes() {
		radio0.setVisibility(View.VISIBLE);
		radio1.setVisibility(View.VISIBLE);
		radio2.setVisibility(View.VISIBLE);
		radio3.setVisibility(View.VISIBLE);
		radio4.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before findViews, because findViewById searches the inflated content view
		// and finds nothing until it is set.
		this.setContentView(R.layout.content);

		// The order matters. bindListener() and loadQuestion() dereference the views looked up here,
		// and would throw NullPointerException if run first.
		this.findViews();

		this.bindListener();

		this.loadQuestion();

		// This runs after loadQuestion() so that text1 already holds the first option of the chosen
		// category. ok() still requires a checked box, so this default is never sent on its own.
		selectText = text1;
	}

	private void findViews() {
		// listener, labelListener and groupCheckListener are field initializers. They are already
		// assigned when onCreate runs, even though they appear later in the file.
		this.findViewById(R.id.okImg).setOnClickListener(listener);
		this.findViewById(R.id.backImg).setOnClickListener(listener);

		titleText = this.findViewById(R.id.titleText);
		contentText = this.findViewById(R.id.contentText);
		radioGroup = this.findViewById(R.id.radioGroup);
		layoutAd = findViewById(R.id.layoutAd);

		radio0 = this.findViewById(R.id.radio0);
		radio1 = this.findViewById(R.id.radio1);
		radio2 = this.findViewById(R.id.radio2);
		radio3 = this.findViewById(R.id.radio3);
		radio4 = this.findViewById(R.id.radio4);

		tv0 = this.findViewById(R.id.tv0);
		tv1 = this.findViewById(R.id.tv1);
		tv2 = this.findViewById(R.id.tv2);
		tv3 = this.findViewById(R.id.tv3);
		tv4 = this.findViewById(R.id.tv4);

		// This passes the layoutAd container to the AdBannerSplashManager singleton, which shows a
		// banner in it.
		AdBannerSplashManager.getInstance().showBanner(layoutAd);

	}

	private void bindListener() {
		// single
		radioGroup.setOnCheckedChangeListener(groupCheckListener);

		// Every label shares one listener, which tells the labels apart by identity, so a tap on
		// an option's text acts like a tap on its box.
		tv0.setOnClickListener(labelListener);
		tv1.setOnClickListener(labelListener);
		tv2.setOnClickListener(labelListener);
		tv3.setOnClickListener(labelListener);
		tv4.setOnClickListener(labelListener);

		// checking one checkbox unchecks the others
		radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check writes selectText. Unchecking radio0 by a second tap leaves
				// selectText at text1, and ok() then refuses because no box is checked.
				if (isChecked) {
					selectText = text1;
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectText = text2;
					radio0.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectText = text3;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectText = text4;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio4.setChecked(false);
				}
			}
		});
		radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// text5 is only loaded for the five-option categories "1", "3" and "5". For
					// the others this row is hidden, so radio4 cannot be checked.
					selectText = text5;
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
				}
			}
		});

	}

	private void loadQuestion() {
		showCheckBoxes();
		// The activity needs the "str" extra. Without it, category is null and the first equals
		// call below throws NullPointerException.
		Intent intent = getIntent();
		category = intent.getStringExtra("str");

		// Each branch takes title and question index N from the category "N" and fills the option
		// labels from array a(N+1). For example, "9" uses titles[9], questions[9] and a10.
		// Categories whose array has fewer than five entries hide the unused rows. Hiding the
		// parent LinearLayout removes the checkbox and its label together, so a hidden option can
		// never be chosen.
		if (category.equals("0")) {

			// Category "0" has four options. a1[0..3] fill text1..text4 and labels tv0..tv3, and
			// the fifth row is hidden.
			text1 = a1[0];
			text2 = a1[1];
			text3 = a1[2];
			text4 = a1[3];

			titleText.setText(titles[0]);
			contentText.setText(questions[0]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("1")) {
			// Category "1" uses all five entries of a2, so no row is hidden. Checking radio4 sets
			// selectText to a2[4], and ok() then sends that string.
			text1 = a2[0];
			text2 = a2[1];
			text3 = a2[2];
			text4 = a2[3];
			text5 = a2[4];

			titleText.setText(titles[1]);
			contentText.setText(questions[1]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			tv4.setText(text5);

		} else if (category.equals("2")) {
			text1 = a3[0];
			text2 = a3[1];
			text3 = a3[2];
			text4 = a3[3];

			titleText.setText(titles[2]);
			contentText.setText(questions[2]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("3")) {
			text1 = a4[0];
			text2 = a4[1];
			text3 = a4[2];
			text4 = a4[3];
			text5 = a4[4];

			titleText.setText(titles[3]);
			contentText.setText(questions[3]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			tv4.setText(text5);

		} else if (category.equals("4")) {
			text1 = a5[0];
			text2 = a5[1];
			text3 = a5[2];
			text4 = a5[3];

			titleText.setText(titles[4]);
			contentText.setText(questions[4]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("5")) {
			text1 = a6[0];
			text2 = a6[1];
			text3 = a6[2];
			text4 = a6[3];
			text5 = a6[4];

			titleText.setText(titles[5]);
			contentText.setText(questions[5]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			tv4.setText(text5);

		} else if (category.equals("6")) {
			text1 = a7[0];
			text2 = a7[1];
			text3 = a7[2];
			text4 = a7[3];

			titleText.setText(titles[6]);
			contentText.setText(questions[6]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("7")) {
			text1 = a8[0];
			text2 = a8[1];
			text3 = a8[2];
			text4 = a8[3];

			titleText.setText(titles[7]);
			contentText.setText(questions[7]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("8")) {
			text1 = a9[0];
			text2 = a9[1];
			text3 = a9[2];
			text4 = a9[3];

			titleText.setText(titles[8]);
			contentText.setText(questions[8]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("9")) {
			// a10 has only three entries, so text4 and text5 stay unassigned and rows 3 and 4 are
			// both hidden, leaving radio0..radio2.
			text1 = a10[0];
			text2 = a10[1];
			text3 = a10[2];

			titleText.setText(titles[9]);
			contentText.setText(questions[9]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			((LinearLayout) radio3.getParent()).setVisibility(View.GONE);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("10")) {
			text1 = a11[0];
			text2 = a11[1];
			text3 = a11[2];
			text4 = a11[3];

			titleText.setText(titles[10]);
			contentText.setText(questions[10]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("11")) {
			showCheckBoxes();
			text1 = a12[0];
			text2 = a12[1];
			text3 = a12[2];
			text4 = a12[3];

			titleText.setText(titles[11]);
			contentText.setText(questions[11]);

			tv0.setText(text1);
			tv1.setText(text2);
			tv2.setText(text3);
			tv3.setText(text4);
			((LinearLayout) radio4.getParent()).setVisibility(View.GONE);

		}
	}

	/**
	 * 确定和返回监听
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		// One listener serves both the confirm and back images. It picks the action by view id,
		// and any other view id does nothing.
		@Override
		public void onClick(View v) {
			// The back image simply finishes this activity and sends nothing.
			switch (v.getId()) {
			case R.id.okImg:
				ok();
				break;
			case R.id.backImg:
				finish();
				break;
			}
		}
	};

	/**
	 * radio选择监听
	 */
	RadioGroup.OnCheckedChangeListener groupCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// This maps the checked child's id to the option text at the same position, for
			// example radio2's id to text3, by comparing it with each box's id in turn.
			if (checkedId == radio0.getId()) {
				selectText = text1;
			}
			else if (checkedId == radio1.getId()) {
				selectText = text2;
			}
			else if (checkedId == radio2.getId()) {
				selectText = text3;
			}
			else if (checkedId == radio3.getId()) {
				selectText = text4;
			}
			else if (checkedId == radio3.getId()) {
				selectText = text5;
			}
		}
	};

	/**
	 * label监听
	 */
	private View.OnClickListener labelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// toggle() flips the box. Checking it runs that box's change listener, which sets
			// selectText and clears the other boxes. A second tap on the same label unchecks the
			// box.
			if (v == tv0) {
				radio0.toggle();
			}
			else if (v == tv1) {
				radio1.toggle();
			}
			else if (v == tv2) {
				radio2.toggle();
			}
			else if (v == tv3) {
				radio3.toggle();
			}
			else if (v == tv4) {
				radio4.toggle();
			}
		}
	};

	private void ok() {
		// If all five boxes are unchecked, including when a user unchecked their choice by tapping
		// it again, this shows a short toast and returns without leaving the screen.
		if (!radio0.isChecked() && !radio1.isChecked() && !radio2.isChecked() && !radio3.isChecked() && !radio4.isChecked()) {
			Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		// The result activity receives the chosen option's full text, not its index, under the
		// same "str" key that this activity reads its category from.
		intent.putExtra("str", selectText);
		startActivity(intent.setClass(this, ZhiYe_Result.class));
	}

}

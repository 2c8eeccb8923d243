/*
 * Shows one question of a personality quiz, chosen by a string index "0" to "10" passed in the
 * "str" extra, and forwards the chosen answer text to SheJiao_Result under that same extra name.
 * onCreate binds the views and listeners in initView, then setContent copies the chosen question's
 * title, question and option texts onto the screen and into ans1 to ans5. The five checkboxes act
 * as a single choice: each checked-change listener stores its matching ans field in curAns and
 * clears the other boxes, and tapping an option label toggles its box. The confirm button will not
 * continue until some box is checked, then starts the result screen with curAns.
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
 * The context field used by the confirm button's Toast is not declared here, so it comes from
 * BaseActivity.
 */
public class SheJiao_Content extends BaseActivity {

	/**
	 * Option texts of the current question, filled by setContent; the listeners copy one of them
	 * into curAns. ans5 is assigned nowhere in this class, so it stays null, and ans4 stays null
	 * for question "5", which has only three options.
	 */
	String ans1;// 选项一
	String ans2;// 选项二
	String ans3;
	String ans4;
	String ans5;
	String category;// 分类名称
	/**
	 * The answer text sent to the result screen. onCreate presets it to ans1, and later changes
	 * come only from the checkbox and group listeners; unchecking a box does not clear it, which
	 * is why the confirm button tests the boxes directly rather than curAns.
	 */
	String curAns;

	/**
	 * Indexed by category number, so titles[i] and questions[i] must stay aligned with the branch
	 * for category "i" in setContent; both arrays hold 11 entries, matching "0" to "10".
	 */
	String[] titles = { "测别人眼中的你讲话得体吗？", "测测谁是你的贵人", "测你的情商与智商是否协调",
			"测你在哪个阶层生活能如鱼得水？", "测试看看你身边的人是否喜欢你", "测试你成为大人物的本事",
			"测试你的随机应变能力", "测试你如何应对不感兴趣的人", "测试你喜欢和哪些人做朋友？",
			"测试最适合你的人生角色","你与闺蜜上辈子是什么关系"};
	String[] questions = {
			"最近老朋友有事找你，直觉是要谈什么？",
			"当你在郊外旅行迷路时你会找谁问路？",
			"你是刚进入公司的菜鸟，并且喜欢上自己的上司，你会怎样赢得他的注意？",
			"如果你很喜欢一样饰品，但是最后却没有买下，是为什么呢？",
			"下面四种甜点选出你最想吃的一种？",
			"如果你一时失业，只能找到下列临时的工作，你会选择哪一种?",
			"钱先生是一个非常谨慎的人，最近他似乎有了一种不详的预感，所以他加倍留心，但还是在酒吧毒性发作当场死亡。经化验，钱先生从早上开始只喝过四种饮品，是由不同的四个人拿给他的，凶手肯定在着四人之中。你认为是哪个人下的毒？",
			"你现在人正在电动游乐中心里面闲逛。你在夹娃娃的机器之中，看上了一只可爱的米老鼠娃娃。你决定试试手气，夹夹看。没想到你真的是太幸运了！一夹就中，但是怪手抓上的却是米老鼠旁边的一只丑陋怪兽娃娃。天啊！你根本就不想要这个东西，通常你会怎么处理它呢？",
			"什么人求助于你，你绝对不会为他提供帮助？",
			"如果可以选择梦境，你最想体验哪一种梦境呢？",
			"一想起他（她）就会让你联想到以下哪种动物？"
			 };
	/**
	 * Options for question index 0 are kept in an array read at positions 0 to 3; the other
	 * questions keep one field per option.
	 */
	String[] qu1 = { "A、某件事像死结需你帮他打开", "B、把事搞砸需要帮忙善后", "C、事情很重要需你出主意", "D、欠缺人手需你帮点小忙" };
	String qu21 = "A、采茶村姑";
	String qu22 = "B、杂货店里和蔼的老太太";
	String qu23 = "C、田庄壮年阿伯";
	String qu24 = "D、卖槟榔的姐妹花";
	String qu31 = "A、没命工作，赢得注意";
	String qu32 = "B、有事没事，吃饭闲聊";
	String qu33 = "C、他一加班，你也加班";
	String qu34 = "D、工作勤问，问完请客";
	String qu41 = "A、朋友都说不好看";
	String qu42 = "B、发现了新的款式";
	String qu43 = "C、价格过于昂贵";
	String qu44 = "D、不知道该如何搭配";
	String qu51 = "A、蛋白霜柠檬塔。";
	String qu52 = "B、草莓夹心蛋糕。";
	String qu53 = "C、蓝莓鲜奶油蛋糕。";
	String qu54 = "D、野莓巧克力蛋糕。";
	/**
	 * Only three options exist for question index 5, so setContent hides the fourth row as well as
	 * the fifth for that category.
	 */
	String qu61 = "A、卖玉兰花";
	String qu62 = "B、捡破烂";
	String qu63 = "C、倒垃圾";
	String qu71 = "Ａ、钱太太早上给钱先生倒过一杯漱口水。";
	String qu72 = "Ｂ、钱先生同父异母的妹妹在街上给他买过一杯橙汁。";
	String qu73 = "Ｃ、钱先生的同事主动帮招待端过一杯苦咖啡给钱先生。";
	String qu74 = "Ｄ、有前科的招待给他上过一份清汤。";
	String qu81 = "A、不管朋友喜不喜欢，送给朋友就是了。";
	String qu82 = "B、没办法，只好带回家放着。";
	String qu83 = "C、当场就把它丢掉。";
	String qu84 = "D、搞不好会有人想要，干脆就摆在娃娃机上面。";
	String qu91 = "A、曾经伤害过自己的人";
	String qu92 = "B、自己的竞争对手";
	String qu93 = "C、看起来并不友善的陌生人";
	String qu94 = "D、抢过自己爱人的小三";
	String qu101 = "A、与异性甜蜜亲热";
	String qu102 = "B、天天中彩的发财梦";
	String qu103 = "C、能治理国家的总统梦";
	String qu104 = "D、能成为国际巨星的明星";
	/**
	 * Options for the eleventh question, which is index 10 in titles and questions.
	 */
	String qu110 = "A、海豚";
	String qu111 = "B、老虎";
	String qu112 = "C、仙鹤";
	String qu113 = "D、青蛙";

	/**
	 * Bound in initView and null until it runs, so setContent must be called after it.
	 */
	private TextView mTxtTitle;
	private TextView mTxtQuestion;
	/**
	 * Checkboxes used as single-choice buttons; in every listener box k maps to ans(k+1), for
	 * example mChkRab2 to ans3.
	 */
	private CheckBox mChkRab0;
	private CheckBox mChkRab1;
	private CheckBox mChkRab2;
	private CheckBox mChkRab3;
	private CheckBox mChkRab4;

	/**
	 * Option labels beside the boxes; a tap on one toggles the box with the same index through
	 * tvListener.
	 */
	private TextView mTxtLab0;
	private TextView mTxtLab1;
	private TextView mTxtLab2;
	private TextView mTxtLab3;
	private TextView mTxtLab4;

	private RelativeLayout mLayAd;
	private RadioGroup group;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		// initView must run before setContent, which writes into the views it looks up, and the
		// preset of curAns must follow setContent because ans1 is still null before then.
		initView();
		setContent();
		curAns = ans1;
	}

	View.OnClickListener mBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backImg:
				finish();
				break;
			case R.id.okImg:
				// A choice is required: with no box checked a short toast asks the user to pick
				// one and nothing starts. This also catches the case where the user unchecks the
				// only checked box, which leaves curAns at its old value.
				if (!mChkRab0.isChecked() && !mChkRab1.isChecked()
						&& !mChkRab2.isChecked() && !mChkRab3.isChecked() && !mChkRab4.isChecked()) {
					Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
					return;
				}
				// The result screen receives the answer text itself, under the same "str" key this
				// screen read its category from.
				Intent intent = new Intent();
				intent.putExtra("str", curAns);
				startActivity(intent.setClass(SheJiao_Content.this, SheJiao_Result.class));
				break;
			}
		}
	};

	/**
	 * Maps the radio group's checked id to the same answer field the checkbox listeners use, so
	 * both paths give curAns the same value for the same box.
	 */
	RadioGroup.OnCheckedChangeListener mGroupListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == mChkRab0.getId()) {
				curAns = ans1;
			} else if (checkedId == mChkRab1.getId()) {
				curAns = ans2;
			} else if (checkedId == mChkRab2.getId()) {
				curAns = ans3;
			} else if (checkedId == mChkRab3.getId()) {
				curAns = ans4;
			} else if (checkedId == mChkRab4.getId()) {
				curAns = ans5;
			}
		}
	};

	/**
	 * Fills one question into the screen. Every branch follows the same steps: load the option
	 * strings into the ans fields, show the title and question at the same index, copy the options
	 * into the labels, then hide the parent row of each unused checkbox.
	 */
	private void setContent() {
		showCheckBoxes();
		Intent intent = getIntent();
		// The extra must be present, since a null category makes the equals calls below throw. A
		// value outside "0" to "10" matches no branch, so the layout's default texts stay and
		// every answer stays null.
		category = intent.getStringExtra("str");

		// Example: category "3" loads qu41 to qu44, shows titles[3] and questions[3], and hides
		// only the fifth row, which every branch hides.
		if (category.equals("0")) {
			ans1 = qu1[0];
			ans2 = qu1[1];
			ans3 = qu1[2];
			ans4 = qu1[3];
			mTxtTitle.setText(titles[0]);
			mTxtQuestion.setText(questions[0]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("1")) {
			ans1 = qu21;
			ans2 = qu22;
			ans3 = qu23;
			ans4 = qu24;
			mTxtTitle.setText(titles[1]);
			mTxtQuestion.setText(questions[1]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("2")) {
			ans1 = qu31;
			ans2 = qu32;
			ans3 = qu33;
			ans4 = qu34;
			mTxtTitle.setText(titles[2]);
			mTxtQuestion.setText(questions[2]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("3")) {
			ans1 = qu41;
			ans2 = qu42;
			ans3 = qu43;
			ans4 = qu44;
			mTxtTitle.setText(titles[3]);
			mTxtQuestion.setText(questions[3]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("4")) {
			ans1 = qu51;
			ans2 = qu52;
			ans3 = qu53;
			ans4 = qu54;
			mTxtTitle.setText(titles[4]);
			mTxtQuestion.setText(questions[4]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("5")) {
			// Three options only: ans4 is left null and the fourth row is hidden as well as the
			// fifth.
			ans1 = qu61;
			ans2 = qu62;
			ans3 = qu63;
			mTxtTitle.setText(titles[5]);
			mTxtQuestion.setText(questions[5]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			((LinearLayout) mChkRab3.getParent()).setVisibility(View.GONE);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("6")) {
			ans1 = qu71;
			ans2 = qu72;
			ans3 = qu73;
			ans4 = qu74;
			mTxtTitle.setText(titles[6]);
			mTxtQuestion.setText(questions[6]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("7")) {
			ans1 = qu81;
			ans2 = qu82;
			ans3 = qu83;
			ans4 = qu84;
			mTxtTitle.setText(titles[7]);
			mTxtQuestion.setText(questions[7]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("8")) {
			ans1 = qu91;
			ans2 = qu92;
			ans3 = qu93;
			ans4 = qu94;
			mTxtTitle.setText(titles[8]);
			mTxtQuestion.setText(questions[8]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("9")) {
			ans1 = qu101;
			ans2 = qu102;
			ans3 = qu103;
			ans4 = qu104;
			mTxtTitle.setText(titles[9]);
			mTxtQuestion.setText(questions[9]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);

		} else if (category.equals("10")) {
			ans1 = qu110;
			ans2 = qu111;
			ans3 = qu112;
			ans4 = qu113;
			mTxtTitle.setText(titles[10]);
			mTxtQuestion.setText(questions[10]);
			mTxtLab0.setText(ans1);
			mTxtLab1.setText(ans2);
			mTxtLab2.setText(ans3);
			mTxtLab3.setText(ans4);
			((LinearLayout) mChkRab4.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the five boxes themselves visible; setContent then hides whole parent rows, so a hidden
	 * row stays hidden whatever this sets.
	 */
	private void showCheckBoxes() {
		mChkRab0.setVisibility(View.VISIBLE);
		mChkRab1.setVisibility(View.VISIBLE);
		mChkRab2.setVisibility(View.VISIBLE);
		mChkRab3.setVisibility(View.VISIBLE);
		mChkRab4.setVisibility(View.VISIBLE);
	}

	private void initView() {
		findViewById(R.id.okImg).setOnClickListener(mBtnListener);
		findViewById(R.id.backImg).setOnClickListener(mBtnListener);

		mTxtTitle = findViewById(R.id.titleText);
		mTxtQuestion = findViewById(R.id.contentText);
		group = findViewById(R.id.radioGroup);
		mLayAd = findViewById(R.id.layoutAd);

		mChkRab0 = findViewById(R.id.radio0);
		mChkRab1 = findViewById(R.id.radio1);
		mChkRab2 = findViewById(R.id.radio2);
		mChkRab3 = findViewById(R.id.radio3);
		mChkRab4 = findViewById(R.id.radio4);

		mTxtLab0 = findViewById(R.id.tv0);
		mTxtLab1 = findViewById(R.id.tv1);
		mTxtLab2 = findViewById(R.id.tv2);
		mTxtLab3 = findViewById(R.id.tv3);
		mTxtLab4 = findViewById(R.id.tv4);

		// Shows a banner inside layoutAd through the shared AdBannerSplashManager instance.
		AdBannerSplashManager.getInstance().showBanner(mLayAd);

		// 选项处理
		group.setOnCheckedChangeListener(mGroupListener);
		mTxtLab0.setOnClickListener(tvListener);
		mTxtLab1.setOnClickListener(tvListener);
		mTxtLab2.setOnClickListener(tvListener);
		mTxtLab3.setOnClickListener(tvListener);
		mTxtLab4.setOnClickListener(tvListener);

		// Each box's listener keeps at most one box checked: on becoming checked it stores its
		// answer and clears the other four. Any of those that were checked fire their own
		// listeners with isChecked false, which do nothing, so the calls do not cascade. Example:
		// tapping the third label toggles mChkRab2 on, curAns becomes ans3, and boxes 0, 1, 3 and
		// 4 are cleared.
		mChkRab0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curAns = ans1;
					mChkRab1.setChecked(false);
					mChkRab2.setChecked(false);
					mChkRab3.setChecked(false);
					mChkRab4.setChecked(false);
				}
			}
		});
		mChkRab1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curAns = ans2;
					mChkRab0.setChecked(false);
					mChkRab2.setChecked(false);
					mChkRab3.setChecked(false);
					mChkRab4.setChecked(false);
				}
			}
		});
		mChkRab2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curAns = ans3;
					mChkRab0.setChecked(false);
					mChkRab1.setChecked(false);
					mChkRab3.setChecked(false);
					mChkRab4.setChecked(false);
				}
			}
		});
		mChkRab3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curAns = ans4;
					mChkRab0.setChecked(false);
					mChkRab1.setChecked(false);
					mChkRab2.setChecked(false);
					mChkRab4.setChecked(false);
				}
			}
		});
		mChkRab4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curAns = ans5;
					mChkRab0.setChecked(false);
					mChkRab1.setChecked(false);
					mChkRab2.setChecked(false);
					mChkRab3.setChecked(false);
				}
			}
		});
	}

	/**
	 * Makes each label act as part of its checkbox by toggling the box with the same index; a
	 * second tap on the same label unchecks it, leaving no box checked.
	 */
	private View.OnClickListener tvListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Compares by reference against the fields set in initView, so a view that is not one
			// of the five labels changes nothing.
			if (view == mTxtLab0) {
				mChkRab0.toggle();
			} else if (view == mTxtLab1) {
				mChkRab1.toggle();
			} else if (view == mTxtLab2) {
				mChkRab2.toggle();
			} else if (view == mTxtLab3) {
				mChkRab3.toggle();
			} else if (view == mTxtLab4) {
				mChkRab4.toggle();
			}
		}
	};
}

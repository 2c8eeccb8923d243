/*
 * Shows one of nine personality-quiz questions, picked by the "str" intent extra, with four or
 * five answer boxes. It sends the chosen answer's text to ZhiShang_Result. onCreate binds the
 * views and their listeners first, then loadContent fills the title, question and option labels
 * for the chosen test. The option fields are shared by all listeners: loadContent sets them, and
 * each box listener copies one of them into selectedAnswer. The box listeners also uncheck the
 * other boxes, so only one box is checked at a time.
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
 * The activity owns its view references and the per-test option text, and none of this is saved
 * across recreation.
 */
public class ZhiShang_Content extends BaseActivity {

	private TextView titleText;
	private TextView contentText;
	private RadioGroup radioGroup;
	private CheckBox checkBox0;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private TextView label0;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;

	private RelativeLayout adLayout;
	/**
	 * Holds the raw "str" extra, which picks which entry of titles and contents is shown.
	 */
	String testId;
	/**
	 * Holds the text of the chosen option, which is forwarded to the result screen.
	 */
	String selectedAnswer;

	/**
	 * Holds the option text for the current test, set by loadContent; optionE stays null unless
	 * test "1" is loaded.
	 */
	String optionA;
	String optionB;
	String optionC;
	String optionD;
	String optionE;

	/**
	 * Indexed by test number, so titles[n] and contents[n] belong to the same question n.
	 */
	String[] titles = { 
			"别人跟你沟通真的是头疼", 
			"测试你的逻辑缜密程度",
			"丢三落四_你的健忘程度有多惨？",
			"你的才能在什么时候会被激发",
			"你的反应判断力如何", 
			"你的生活理智消费还是感性消费？",
			"你是真聪明还是小精明",
			"你是真傻还是装傻？",
			"以你的头脑适合创业吗" 
			};
	/**
	 * Each entry lines up by index with titles and with one of the option arrays below.
	 */
	String[] contents = { 
			"在魔法大门前，你会用哪句咒语开门？",
			"新来的维修工负责维修某地段内电话亭的电话机。在他的职责范围内，共有15个电话亭。主管告诉他，前八个电话亭中有五个都需要修理，并让他先试修其中的一个。维修工听后，直接走向其中一个肯定需要维修的电话亭进行维修。你知道是几号电话亭吗？",
			"请从以下“一”字开头的成语中选择自己最有感觉得一组。",
			"现在你被关在一个密室里，在你的眼前有一颗定时炸弹，即将引爆。你盯着炸弹上的数字直发抖，用你的直觉想一想，你认为还剩下几分钟炸弹就会爆炸了？",
			"真是个难得的假日清晨，你竟然五点就起床了！原来是和情人约了去晨跑！当你们在河边瞥见一位戴太阳镜的，一身新潮打扮的美女站在树荫下，正好你经过她身旁，看见她打开LV红色水桶袋内，东翻西找的，你猜她在找什么？",
			"针对“美丽只是表面”这句话，你觉得美丽是外在的还是内在的？什么才是真的美丽？你偏向何种解释？？",
			"说起“鸡蛋”这个词，你会联想到什么？",
			"你喜欢用什么颜色的盘子盛装美味清爽的优酪乳沙拉？",
			"假设你有十个空的啤酒瓶子，三个空瓶子可以换得一瓶啤酒，那么算一算，你最多可以喝到几瓶啤酒呢？" };
	
	/**
	 * Each question has its own option array: soundOptions for test 0, then numberOptions,
	 * idiomOptions, timeOptions, itemOptions, mirrorOptions, eggOptions, colorOptions and
	 * bottleOptions for tests 1 to 8.
	 */
	String[] soundOptions = { 
	"【A】呜伊达姆！金色稻穗~随风摇摆！丰收！眷顾！来临！",
	"【B】跳跃！游戏！欢乐！蕴藏的能量请释放！",
	"【C】啊撒咕~~语言！声音将永远为你飞翔！~~啊撒咕！",
	"【D】旋转！旋转！万能的风、冰、水，震动吧~"
	};
	/**
	 * Only this array has five entries, so test "1" is the only one that uses the fifth box and
	 * label.
	 */
	String[] numberOptions = { "A、1号", "B、2号", "C、4号","D、6号","E、8号" };
	String[] idiomOptions = { "A、一梦华胥", "B、一碧万顷", "C、一无所长","D、一误再误" };
	String[] timeOptions = { "1、40分钟以上。", "2、26分钟到40分钟之间。", "3、11分钟到25分钟之间。","4、10分钟之内。" };
	String[] itemOptions = { "1.面纸", "2.化妆品", "3.钱包\u3000", "4.小镜子" };
	String[] mirrorOptions = { "A：美丽的表面可以化妆，心灵却不能掩饰", "B：外表只是臭皮囊", "C：愈毒的玫瑰，外表愈漂亮","D：内在涵养比外表重要" };
	String[] eggOptions = { "A、母鸡妈妈真伟大。", "B、煎鸡蛋好吃还是煮鸡蛋好吃。", "C、养鸡场是什么样的。","D、许多烘焙烹饪中都离不开鸡蛋。" };
	String[] colorOptions = { "A、黑色", "B、透明", "C、白色","D、绿色" };
	String[] bottleOptions = { "A、四瓶", "B、三瓶", "C、六瓶","D、五瓶" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		
		// Must run before loadContent, because loadContent writes into the views that bindViews
		// looks up.
		bindViews();

		loadContent();

		// 设置默认选项
		selectedAnswer = optionA;
	}
	
	/**
	 * Makes all five boxes visible before a test chooses which rows to hide.
	 */
	private void showCheckBoxes() {
		checkBox0.setVisibility(View.VISIBLE);
		checkBox1.setVisibility(View.VISIBLE);
		checkBox2.setVisibility(View.VISIBLE);
		checkBox3.setVisibility(View.VISIBLE);
		checkBox4.setVisibility(View.VISIBLE);
	}

	// 加载Activity内容
	private void loadContent() {
		
		// Resets visibility first, so each branch only has to hide what it does not use.
		showCheckBoxes();
		
		Intent intent = getIntent();
		// The extra must be present; a missing extra gives null, and the equals call below then
		// throws. Only "0" through "8" match a branch, and any other value leaves the labels with
		// their layout text and every option null.
		testId = intent.getStringExtra("str");
		// Every four-option branch also hides the parent row of checkBox4, so the unused fifth
		// choice cannot be picked.
		if (testId.equals("0")) {
			optionA = soundOptions[0];
			optionB = soundOptions[1];
			optionC = soundOptions[2];
			optionD = soundOptions[3];

			titleText.setText(titles[0]);
			contentText.setText(contents[0]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("1")) {
			// Test "1" fills all five options and leaves the fifth row visible, as showCheckBoxes
			// set it.
			optionA = numberOptions[0];
			optionB = numberOptions[1];
			optionC = numberOptions[2];
			optionD = numberOptions[3];
			optionE = numberOptions[4];

			titleText.setText(titles[1]);
			contentText.setText(contents[1]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			label4.setText(optionE);

		} else if (testId.equals("2")) {
			optionA = idiomOptions[0];
			optionB = idiomOptions[1];
			optionC = idiomOptions[2];
			optionD = idiomOptions[3];

			titleText.setText(titles[2]);
			contentText.setText(contents[2]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("3")) {
			optionA = timeOptions[0];
			optionB = timeOptions[1];
			optionC = timeOptions[2];
			optionD = timeOptions[3];

			titleText.setText(titles[3]);
			contentText.setText(contents[3]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("4")) {
			optionA = itemOptions[0];
			optionB = itemOptions[1];
			optionC = itemOptions[2];
			optionD = itemOptions[3];

			titleText.setText(titles[4]);
			contentText.setText(contents[4]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("5")) {
			optionA = mirrorOptions[0];
			optionB = mirrorOptions[1];
			optionC = mirrorOptions[2];
			optionD = mirrorOptions[3];

			titleText.setText(titles[5]);
			contentText.setText(contents[5]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("6")) {
			optionA = eggOptions[0];
			optionB = eggOptions[1];
			optionC = eggOptions[2];
			optionD = eggOptions[3];

			titleText.setText(titles[6]);
			contentText.setText(contents[6]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("7")) {
			optionA = colorOptions[0];
			optionB = colorOptions[1];
			optionC = colorOptions[2];
			optionD = colorOptions[3];

			titleText.setText(titles[7]);
			contentText.setText(contents[7]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		} else if (testId.equals("8")) {
			optionA = bottleOptions[0];
			optionB = bottleOptions[1];
			optionC = bottleOptions[2];
			optionD = bottleOptions[3];

			titleText.setText(titles[8]);
			contentText.setText(contents[8]);
			label0.setText(optionA);
			label1.setText(optionB);
			label2.setText(optionC);
			label3.setText(optionD);
			
			((LinearLayout)checkBox4.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every view and wires its listener. The per-box listeners make the five boxes act
	 * like one single-choice group.
	 */
	private void bindViews() {

		findViewById(R.id.okImg).setOnClickListener(buttonClickListener);
		findViewById(R.id.backImg).setOnClickListener(buttonClickListener);

		titleText = findViewById(R.id.titleText);
		contentText = findViewById(R.id.contentText);
		radioGroup = findViewById(R.id.radioGroup);
		adLayout = findViewById(R.id.layoutAd);

		checkBox0 = findViewById(R.id.radio0);
		checkBox1 = findViewById(R.id.radio1);
		checkBox2 = findViewById(R.id.radio2);
		checkBox3 = findViewById(R.id.radio3);
		checkBox4 = findViewById(R.id.radio4);

		label0 = findViewById(R.id.tv0);
		label1 = findViewById(R.id.tv1);
		label2 = findViewById(R.id.tv2);
		label3 = findViewById(R.id.tv3);
		label4 = findViewById(R.id.tv4);
		
		// Hands the ad container to the shared banner manager as soon as it is found.
		AdBannerSplashManager.getInstance().showBanner(adLayout);

		radioGroup.setOnCheckedChangeListener(radioGroupCheckListener);

		// Tapping a label toggles its box, which runs that box's change listener in turn.
		label0.setOnClickListener(labelClickListener);
		label1.setOnClickListener(labelClickListener);
		label2.setOnClickListener(labelClickListener);
		label3.setOnClickListener(labelClickListener);
		label4.setOnClickListener(labelClickListener);

		// When the boxes are set up like this, checking one box unchecks the other four.
		checkBox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking runs this listener again with isChecked false, which does nothing. So
				// clearing the other boxes does not loop, and selectedAnswer keeps the newest
				// choice.
				if (isChecked) {
					selectedAnswer = optionA;

					checkBox1.setChecked(false);
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
					checkBox4.setChecked(false);
				}
			}
		});

		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectedAnswer = optionB;

					checkBox0.setChecked(false);
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
					checkBox4.setChecked(false);
				}
			}
		});

		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectedAnswer = optionC;

					checkBox0.setChecked(false);
					checkBox1.setChecked(false);
					checkBox3.setChecked(false);
					checkBox4.setChecked(false);
				}
			}
		});

		checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					selectedAnswer = optionD;

					checkBox0.setChecked(false);
					checkBox1.setChecked(false);
					checkBox2.setChecked(false);
					checkBox4.setChecked(false);
				}
			}
		});
		
		checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// optionE is non-null only for test "1". For other tests the fifth row is
					// hidden, so this branch is not reached from the screen.
					selectedAnswer = optionE;

					checkBox0.setChecked(false);
					checkBox1.setChecked(false);
					checkBox2.setChecked(false);
					checkBox3.setChecked(false);
				}
			}
		});
	}

	/**
	 * Handles the two image buttons: back closes the activity, and ok moves on to the result
	 * screen.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backImg:
				finish();
				break;

			case R.id.okImg:
				// Goes ahead only if a box is checked, so the default from onCreate is never sent
				// by itself. For example, toggling box 0 on and then off leaves no box checked,
				// and the ok button shows the toast.
				if(checkBox0.isChecked() || checkBox1.isChecked() || checkBox2.isChecked()
						|| checkBox3.isChecked() || checkBox4.isChecked()) {
					Intent intent = new Intent();
					// Passes the chosen option text under the same "str" key, and the result
					// screen reads it from there.
					intent.putExtra("str", selectedAnswer);
					startActivity(intent.setClass(ZhiShang_Content.this, ZhiShang_Result.class));
				}else {
					Toast.makeText(context, "请选择一个选项", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Maps the checked view id back to its option text, next to the per-box listeners.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupCheckListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == checkBox0.getId()) {
				selectedAnswer = optionA;
			} else if (checkedId == checkBox1.getId()) {
				selectedAnswer = optionB;
			} else if (checkedId == checkBox2.getId()) {
				selectedAnswer = optionC;
			} else if (checkedId == checkBox3.getId()) {
				selectedAnswer = optionD;
			} else if (checkedId == checkBox3.getId()) {
				selectedAnswer = optionE;
			}
		}
	};

	/**
	 * Maps each label to the box in its own row, from label0 to checkBox0 through label4 to
	 * checkBox4.
	 */
	private View.OnClickListener labelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// toggle reverses the current state, so tapping the label of an already checked box
			// unchecks it and leaves nothing selected.
			if (v == label0) {
				checkBox0.toggle();
			} else if (v == label1) {
				checkBox1.toggle();
			} else if (v == label2) {
				checkBox2.toggle();
			} else if (v == label3) {
				checkBox3.toggle();
			}else if (v == label4) {
				checkBox4.toggle();
			}
		}
	};

}

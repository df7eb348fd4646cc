/*
 * Renders each chat message as a list row by parsing the message's plain text. The text is split
 * on "\r\r\n" into parts: the first part is a dash-separated header with a comment type, a crown
 * flag and an optional love level, and the later parts hold the name and the body. getView reads
 * the header, sets the crown and love-level icons, and picks one of three text views by comment
 * type. It then calls a highlight helper, which colors one span through SpanHelper. middleTags
 * tracks how many icons were made visible (0 to 2) and goes to SpanHelper with every span. The
 * shared parts list and the static colorIndex carry state from call to call.
 */
package app.galnoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.galnoto.R;

import app.live.model.SpannedTextModel;
import app.util.SpanHelper;
import app.util.StringUtils;

import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;

public class ChatListAdapter extends BaseAdapter {
	public final Context context;
	/**
	 * The caller's list is kept by reference; getCount and getItem read it by position, so its
	 * size decides how many rows exist.
	 */
	public final ArrayList<SpannedTextModel> messages;

	public final String tag = ChatListAdapter.class.getSimpleName();

	/**
	 * Stores the context used for inflating rows and the message list read by getView.
	 */
	public ChatListAdapter(Context context, ArrayList<SpannedTextModel> messages) {
		this.context = context;
		this.messages = messages;
	}

	/**
	 * Scratch buffer refilled by splitContent on every getView call. Index 0 is the header, index
	 * 1 the name or text, and index 2 the message body; its contents belong only to the row being
	 * bound.
	 */
	public final ArrayList<String> parts = new ArrayList<>();

	/**
	 * 对模型类中的文本内容进行按行分割
	 * 
	 * @param content
	 *            文本内容
	 */
	private void splitContent(String content) {
		// Cleared first so parts from the previously bound row never mix into this one. Example:
		// "5-0\r\r\nAnn\r\r\nhi" gives ["5-0", "Ann", "hi"]. Content without the separator stays a
		// single part, which holds only the header. String.split drops trailing empty strings, so
		// a trailing separator adds no empty part.
		parts.clear();
		if (content.contains("\r\r\n")) {
			String[] split = content.split("\r\r\n");
			parts.addAll(Arrays.asList(split));
		} else
			parts.add(content);
	}

	/**
	 * 对指定关键词进行高亮显示
	 * 
	 * @param content
	 *            文本内容
	 * @param target
	 *            需要高亮显示的关键词
	 * @param textView
	 *            用于显示文本的控件
	 * @param middleTags
	 *            标记值，取值为0、1或2
	 */
	private void highlight(String content, String target, TextView textView, int middleTags) {

		// Colors only the first occurrence of target in white, from indexOf up to indexOf plus the
		// target length.
		if (SpanHelper.getInstance().contains(content, target)) {
			int start = content.indexOf(target);
			int end = start + target.length();
			int foregroundColor = Color.parseColor("#FFFFFF");
			SpanHelper.getInstance().setForegroundSpan(content, start, end, foregroundColor, textView, middleTags);
		}
	}

	/**
	 * Static, so the rotation continues across every row and every adapter instance. Each
	 * successful highlightRotating call advances it by one.
	 */
	public static int colorIndex = 0;
	/**
	 * 对用户消息中的用户昵称做颜色轮询
	 * @param content
	 *            文本内容
	 * @param target
	 *            需要高亮显示的关键词
	 * @param textView
	 *            用于显示文本的控件
	 * @param middleTags
	 *            标记值，取值为0、1或2
	 */
	public static void highlightRotating(String content, String target, TextView textView, int middleTags) {

		if (SpanHelper.getInstance().contains(content, target)) {
			int start = content.indexOf(target);
			int end = start + target.length();
			int foregroundColor;
            // Five colors cycle by colorIndex modulo 5. Example: colorIndex 7 gives 7 % 5 = 2, the
            // third color.
            if (colorIndex % 5 == 0) {
                foregroundColor = Color.parseColor("#F3FF81");// 0xFFF3FF81
            } else if (colorIndex % 5 == 1) {
                foregroundColor = Color.parseColor("#51ECFF");// 0xFF51ECFF
            } else if (colorIndex % 5 == 2) {
                foregroundColor = Color.parseColor("#FF9797");// 0xFFFF9797
            } else if (colorIndex % 5 == 3) {
                foregroundColor = Color.parseColor("#AFFFB2");// 0xFFAFFFB2
            } else {
                foregroundColor = Color.parseColor("#9011fb");
            }
            SpanHelper.getInstance().setForegroundSpan(content, start, end, foregroundColor, textView, middleTags);
            colorIndex += 1;
            // The reset keeps the counter far from int overflow. Because 10,000,000 is a multiple
            // of 5, the step after index 9,999,999 (remainder 4) lands on remainder 0, so the
            // cycle goes on without a jump.
            if (colorIndex >= 10000000) {
                colorIndex = 0;
            }

		}
	}

	/**
	 * Same span logic as highlight, but with a caller-given color string. Color.parseColor throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	public static void highlightWithColor(String content, String target, String color, TextView textView,
			int middleTags) {

		if (SpanHelper.getInstance().contains(content, target)) {
			int start = content.indexOf(target);
			int end = start + target.length();
			int foregroundColor = Color.parseColor(color);
			SpanHelper.getInstance().setForegroundSpan(content, start, end, foregroundColor, textView, middleTags);
		}
	}

	/**
	 * The pk argument is not stored, so this builds the same adapter as the two-argument
	 * constructor.
	 */
	public ChatListAdapter(Context context, ArrayList<SpannedTextModel> messages, boolean pk) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatViewHolder chatViewHolder;
		// These defaults stand when the header has fewer fields, giving no crown and no love-level
		// icon.
		int lovelevel = 0;
		String kingIconType="";
		if (convertView == null) {
			// 主播和用户的对话布局

			chatViewHolder = new ChatViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.chatlist_item, null);
			chatViewHolder.textView = convertView.findViewById(R.id.item_text_king);
			chatViewHolder.contentLayout = convertView.findViewById(R.id.content_layout1);
			chatViewHolder.kingIcon = convertView.findViewById(R.id.king_icon_iv1);
			chatViewHolder.loveLevelIcon = convertView.findViewById(R.id.loveLevel);
			if (convertView != null) {
				convertView.setTag(chatViewHolder);
			}
		} else {

			// Reusing the tag is sound because getViewTypeCount returns 1, so every recycled view
			// was inflated from chatlist_item and carries a ChatViewHolder.
			chatViewHolder = (ChatViewHolder) convertView.getTag();
		}

		// Both icons are hidden and the question background is cleared first so that a recycled row
		// does not keep them from its previous message.
		chatViewHolder.kingIcon.setVisibility(View.GONE);
		chatViewHolder.loveLevelIcon.setVisibility(View.GONE);
		convertView.findViewById(R.id.item_text_king).setBackgroundResource(0);
		int commentType = 0;
		String content = "";
		// Header examples: "5-1" gives type 5 and crown "1"; "3-0-2" also sets love level 2; "9"
		// sets only the type. When a field is not numeric, values parsed before the failure are
		// kept. Example: "5-1-x" keeps type 5 and crown "1", while lovelevel stays 0.
		try {
			content = messages.get(position).getSpanned().toString();
			splitContent(content);
			if (parts.get(0).split("-").length == 2) {//没有爱心等级
				commentType = Integer.parseInt(parts.get(0).split("-")[0]);
				kingIconType = parts.get(0).split("-")[1];
			} else if (parts.get(0).split("-").length == 3) {
				commentType = Integer.parseInt(parts.get(0).split("-")[0]);
				kingIconType = parts.get(0).split("-")[1];
				lovelevel = Integer.parseInt(parts.get(0).split("-")[2]);
			} else {
				commentType = Integer.parseInt(parts.get(0).split("-")[0]);
			}
		} catch (NumberFormatException e) {
			LogUtils2.print(tag, "getItemViewType NumberFormatException");
		}
		if (chatViewHolder.textView != null) {
			int middleTags;
			// 右上角小皇冠的显示判断
			if (kingIconType.equals("1")) {
				chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
				chatViewHolder.kingIcon.setImageResource(R.drawable.plus1);
				middleTags = 1;

			} else if(kingIconType.equals("0")){
				if(commentType!=6&&commentType!=7&&commentType!=8&&commentType!=10&&commentType!=11){
					chatViewHolder.kingIcon.setVisibility(View.GONE);
				}
				middleTags = 0;
			} else {
				middleTags = 0;
			}

			// Levels 1 to 5 each pick their own drawable, and each visible icon raises middleTags
			// by one, from 0 to 1 or from 1 to 2. Example: crown "1" with level 3 gives middleTags
			// 2. A level outside 1 to 5 shows nothing and leaves middleTags unchanged.
			if(lovelevel != 0){
				switch(lovelevel){
				case 1:
					chatViewHolder.loveLevelIcon.setVisibility(View.VISIBLE);
					chatViewHolder.loveLevelIcon.setImageResource(R.drawable.fans_type_one);
					if(middleTags == 0){
						middleTags = 1;
					}else{
						if (middleTags == 1){
							middleTags = 2;
						}
					}
					break;
				case 2:
					chatViewHolder.loveLevelIcon.setVisibility(View.VISIBLE);
					chatViewHolder.loveLevelIcon.setImageResource(R.drawable.fans_type_two);
					if(middleTags == 0){
						middleTags = 1;
					}else{
						if (middleTags == 1){
							middleTags = 2;
						}
					}
					break;
				case 3:
					chatViewHolder.loveLevelIcon.setVisibility(View.VISIBLE);
					chatViewHolder.loveLevelIcon.setImageResource(R.drawable.fans_type_three);
					if(middleTags == 0){
						middleTags = 1;
					}else{
						if (middleTags == 1){
							middleTags = 2;
						}
					}
					break;
				case 4:
					chatViewHolder.loveLevelIcon.setVisibility(View.VISIBLE);
					chatViewHolder.loveLevelIcon.setImageResource(R.drawable.fans_type_four);
					if(middleTags == 0){
						middleTags = 1;
					}else{
						if (middleTags == 1){
							middleTags = 2;
						}
					}
					break;
				case 5:
					chatViewHolder.loveLevelIcon.setVisibility(View.VISIBLE);
					chatViewHolder.loveLevelIcon.setImageResource(R.drawable.fans_type_five);
					if(middleTags == 0){
						middleTags = 1;
					}else{
						if (middleTags == 1){
							middleTags = 2;
						}
					}
					break;
				}
			}else{
				chatViewHolder.loveLevelIcon.setVisibility(View.GONE);
			}

			// 判断说话者类型
			if (commentType == 3|| commentType == 2) {
				// 打赏|提问
				convertView.findViewById(R.id.king).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.item_text_anchor).setVisibility(View.GONE);
				convertView.findViewById(R.id.item_text_viewer).setVisibility(View.GONE);

				// The holder's textView is re-pointed at the view used for this comment type, so
				// its value changes from bind to bind.
				chatViewHolder.textView = convertView.findViewById(R.id.item_text_king);
				// Only type 2 gets the question background. Other rows rely on the background
				// having been cleared at the start of getView.
				if (commentType == 2) {
					if (chatViewHolder.textView != null) {
						chatViewHolder.textView.setBackgroundResource(R.drawable.chatlist_viewer_ask_explain);
					}
				}
				// Needs both a name and a body. The body passes through
				// StringUtils.replaceNewlines and is joined to the name with a space, so the name
				// sits at index 0 of content. Example: parts ["5-0", "Ann", "hi"] give content
				// "Ann hi" and a rotating-color span from 0 to 3.
				if (parts.size() > 2) {
					chatViewHolder.textView.setText(parts.get(1));
					chatViewHolder.textView.setTextColor(Color.WHITE);
					String part1 = parts.get(1);
					String part2 = parts.get(2);
					String s = StringUtils.replaceNewlines(part2);
					content = part1 + " " + s;
					highlightRotating(content, part1, chatViewHolder.textView, middleTags);
				}

			} else if (commentType == 4) {
				// 主播发言
				convertView.findViewById(R.id.item_text_anchor).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.item_text_viewer).setVisibility(View.GONE);
				convertView.findViewById(R.id.king).setVisibility(View.GONE);

				chatViewHolder.textView = convertView.findViewById(R.id.item_text_anchor);
				if (chatViewHolder.textView != null) {
					chatViewHolder.textView.setBackgroundResource(R.drawable.chatlist_anchor_bg);
				}
				chatViewHolder.textView.setTextColor(Color.WHITE);
				chatViewHolder.textView.setText(parts.size() > 1 ? parts.get(1) : "");
				// Only texts longer than three characters get their first three characters
				// highlighted in white. Example: a four-character text gets span 0 to 3. A message
				// with the header alone has no text to show.
				if (parts.size() > 1 && parts.get(1).length() > 3) {
					String target = parts.get(1).substring(0, 3);
					highlight(parts.get(1), target, chatViewHolder.textView, middleTags);
				}

			} else if (commentType == 5) {
				// 观众发言
				convertView.findViewById(R.id.item_text_viewer).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.item_text_anchor).setVisibility(View.GONE);
				convertView.findViewById(R.id.king).setVisibility(View.GONE);

				chatViewHolder.textView = convertView.findViewById(R.id.item_text_viewer);
				if (chatViewHolder.textView != null) {
					chatViewHolder.textView.setBackgroundResource(R.drawable.chatlist_viewer_title);
				}
				// Same name-plus-body rule as the reward and question rows, applied to the viewer
				// text view.
				if (parts.size() > 2) {
					chatViewHolder.textView.setText(parts.get(1));
					chatViewHolder.textView.setTextColor(Color.WHITE);
					String part1 = parts.get(1);
					String part2 = parts.get(2);
					String s = StringUtils.replaceNewlines(part2);
					content = part1 + " " + s;
					highlightRotating(content, part1, chatViewHolder.textView, middleTags);
				}
			} else if (commentType == 9) {
				// 通知类，灰色字体显示
				convertView.findViewById(R.id.item_text_viewer).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.item_text_anchor).setVisibility(View.GONE);
				convertView.findViewById(R.id.king).setVisibility(View.GONE);

				chatViewHolder.textView = convertView.findViewById(R.id.item_text_viewer);
				if (chatViewHolder.textView != null) {
					chatViewHolder.textView.setBackgroundResource(R.drawable.chatlist_viewer_title);
				}

				// Notifications are shown only when there are exactly two parts, header and text,
				// and they are drawn in light gray.
				if (parts.size() == 2) {
					chatViewHolder.textView.setText(parts.get(1));
					chatViewHolder.textView.setTextColor(Color.parseColor("#D4D4D4"));
				}

			} else if (commentType == 6 || commentType == 7 || commentType == 8  || commentType ==10 || commentType==11) {
				// 榜单通知
				convertView.findViewById(R.id.king).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.item_text_anchor).setVisibility(View.GONE);
				convertView.findViewById(R.id.item_text_viewer).setVisibility(View.GONE);

				chatViewHolder.textView = convertView.findViewById(R.id.item_text_king);
				if (chatViewHolder.textView != null) {
					chatViewHolder.textView.setTextColor(Color.WHITE);
				}
				// Each ranking type shows its own icon unless crown "1" already holds the icon
				// view, and it adds one to middleTags. Example: crown "0" with love level 2 and
				// type 7 gives middleTags 1 after the love icon and 2 after the praise icon.
				if (commentType == 6) {
					if (!kingIconType.equals("1")) {
						if (middleTags == 0) {
							middleTags = 1;
						} else if (middleTags == 1) {
							middleTags = 2;
						}
						chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
						chatViewHolder.kingIcon.setImageResource(R.drawable.king_of_popular1);
					}
				} else if (commentType == 7) {
					if (!kingIconType.equals("1")) {
						if (middleTags == 0) {
							middleTags = 1;
						} else if (middleTags == 1) {
							middleTags = 2;
						}
						chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
						chatViewHolder.kingIcon.setImageResource(R.drawable.king_of_praise1);
					}
				} else if(commentType == 8){
					if (!kingIconType.equals("1")) {
						if (middleTags == 0) {
							middleTags = 1;
						} else if (middleTags == 1) {
							middleTags = 2;
						}
						chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
						chatViewHolder.kingIcon.setImageResource(R.drawable.king_of_buy1);
					}
				}else if (commentType == 10){
					if (!kingIconType.equals("1")) {
						if (middleTags == 0) {
							middleTags = 1;
						} else if (middleTags == 1) {
							middleTags = 2;
						}
						chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
						chatViewHolder.kingIcon.setImageResource(R.drawable.piercing_eye);
					}
				}else if (commentType == 11) {
					if (!kingIconType.equals("1")) {
						if (middleTags == 0) {
							middleTags = 1;
						} else if (middleTags == 1) {
							middleTags = 2;
						}
						chatViewHolder.kingIcon.setVisibility(View.VISIBLE);
						chatViewHolder.kingIcon.setImageResource(R.drawable.king_of_shopping);
					}
				}
				// Uses the same name-plus-body layout and rotating name color as the other speaker
				// rows.
				if (parts.size() > 2) {
					chatViewHolder.textView.setText(parts.get(1));
					chatViewHolder.textView.setTextColor(Color.WHITE);
					String part1 = parts.get(1);
					String part2 = parts.get(2);
					String s = StringUtils.replaceNewlines(part2);
					content = part1 + " " + s;
					highlightRotating(content, part1, chatViewHolder.textView, middleTags);
				}
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With a single view type any recycled row can serve any message, which is why icons and
		// backgrounds are reset before each bind.
		return 1;
	}

	/**
	 * Caches the views found when a row is inflated. textView is reassigned during binding to
	 * whichever text view the comment type uses.
	 */
	public class ChatViewHolder {
		public LinearLayout contentLayout ;
		public TextView textView;
		public ImageView kingIcon,loveLevelIcon;
	}

	/**
	 * Maps a comment type to a row type: 2 and 3 give 0, 6 gives 2, 7 gives 3, and every other
	 * value gives 1.
	 */
	private int getTypeForKind(int kind) {
		switch (kind) {
		case 2:
		case 3:
			return 0;
		case 6:
			return 2;
		case 7:
			return 3;
		default:
			return 1;
		}
	}
}

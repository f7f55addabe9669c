package com.tallatix.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that replaces text emoticons with inline emoticon drawables.
 */
public class EmojiTextView extends TextView {
	
	/**
	 * Kept so the image getter can look up resources through the package name.
	 */
	Context context;
	/**
	 * Emoticon size in dp; all three constructors set 20.
	 */
	int iconSize;
	
	/**
	 * Built during field initialisation, before the constructor body sets context and iconSize; it
	 * only reads them later when text is set.
	 */
	private Html.ImageGetter imageGetter = new EmojiImageGetter(this);

	public EmojiTextView(Context context) 
	{
		super(context);
		this.context = context;
		this.iconSize = 20;
	}
	
	public EmojiTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.iconSize = 20;
	}
	
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		this.iconSize = 20;
	}

	/**
	 * Escapes only '<' so user text cannot open HTML tags; '&' is left as is, so entities typed by
	 * the user still decode. Null data throws.
	 */
	public final void setEmojiText(String data)
	{
		// Must run before the emoticon passes: it turns "<3" into "&lt;3", which is what the love
		// pattern matches, and the img tags added later must stay unescaped.
		data = data.replaceAll("<", "&lt;");
		// Each emoticon must stand alone between spaces or string ends, so "a:)b" is untouched.
		// A match consumes the spaces around it, so each space is doubled first: in ":) :)" both
		// then match, and the HTML below shows the doubled spaces as one.
		data = data.replace(" ", "  ");
		data = data.replaceAll("(?:^| ):\\)(?: |$)", " <img src=\"smile\"/> ");
		data = data.replaceAll("(?:^| ):-\\)(?: |$)", " <img src=\"smile\"/> ");
		data = data.replaceAll("(?:^| ):D(?: |$)", " <img src=\"smilebig\"/> ");
		data = data.replaceAll("(?:^| ):-D(?: |$)", " <img src=\"smilebig\"/> ");
		data = data.replaceAll("(?:^| );\\)(?: |$)", " <img src=\"wink\"/> ");
		data = data.replaceAll("(?:^| );-\\)(?: |$)", " <img src=\"wink\"/> ");
		data = data.replaceAll("(?:^| ):\\((?: |$)", " <img src=\"sad\"/> ");
		// Runs before ":-(" but after ":(" pattern; order only matters where one pattern could
		// match inside another, which the space anchors prevent.
		data = data.replaceAll("(?:^| ):'\\((?: |$)", " <img src=\"weep\"/> ");
		data = data.replaceAll("(?:^| ):-\\((?: |$)", " <img src=\"sad\"/> ");
		data = data.replaceAll("(?:^| )&lt;3(?: |$)", " <img src=\"love\"/> ");
		data = data.replaceAll("(?:^| ):o(?: |$)", " <img src=\"shock\"/> ");
		data = data.replaceAll("(?:^| ):O(?: |$)", " <img src=\"shock\"/> ");
		data = data.replaceAll("(?:^| ):-O(?: |$)", " <img src=\"shock\"/> ");
		data = data.replaceAll("(?:^| ):-o(?: |$)", " <img src=\"shock\"/> ");
		data = data.replaceAll("(?:^| ):-\\*(?: |$)", " <img src=\"kiss\"/> ");
		data = data.replaceAll("(?:^| ):\\*(?: |$)", " <img src=\"kiss\"/> ");
		data = data.replaceAll("(?:^| ):-!(?: |$)", " <img src=\"drool\"/> ");
		data = data.replaceAll("(?:^| ):-\\[(?: |$)", " <img src=\"shame\"/> ");
		data = data.replaceAll("(?:^| ):\\[(?: |$)", " <img src=\"shame\"/> ");
		data = data.replaceAll("(?:^| )O:-\\)(?: |$)", " <img src=\"angel\"/> ");
		data = data.replaceAll("(?:^| )O:\\)(?: |$)", " <img src=\"angel\"/> ");
		data = data.replaceAll("(?:^| ):\\$(?: |$)", " <img src=\"moneymouth\"/> ");
		data = data.replaceAll("(?:^| ):-\\$(?: |$)", " <img src=\"moneymouth\"/> ");
		data = data.replaceAll("(?:^| ):-/(?: |$)", " <img src=\"thinking\"/> ");
		data = data.replaceAll("(?:^| ):/(?: |$)", " <img src=\"thinking\"/> ");
		data = data.replaceAll("(?:^| ):-\\\\(?: |$)", " <img src=\"thinking\"/> ");
		data = data.replaceAll("(?:^| ):\\\\(?: |$)", " <img src=\"thinking\"/> ");
		data = data.replaceAll("(?:^| )x-\\((?: |$)", " <img src=\"angry\"/> ");
		data = data.replaceAll("(?:^| )B-\\)(?: |$)", " <img src=\"sunglasses\"/> ");
		data = data.replaceAll("(?:^| ):P(?: |$)", " <img src=\"tongue\"/> ");
		data = data.replaceAll("(?:^| ):-P(?: |$)", " <img src=\"tongue\"/> ");
		data = data.replaceAll("(?:^| ):\\|(?: |$)", " <img src=\"neutral\"/> ");
		data = data.replaceAll("(?:^| ):-\\|(?: |$)", " <img src=\"neutral\"/> ");
		
		// Each img src name is handed to the image getter; no tag handler, so unknown tags are
		// dropped.
		CharSequence sequence = Html.fromHtml(data, imageGetter, null);
		setText(sequence);
	}
}

/*
 * Loads facts from the facts.xml asset with a pull parser the first time a random fact is
 * requested, caches them in a static list, and returns one at random. Each fact element creates a
 * LoadingFact, and non-blank text inside a content element becomes its content.
 */
package com.dalredor.mobilehealthcard.entities;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoadingFact
{
    private String content;

    /**
     * Null means not loaded yet; once filled, the list is shared by every caller in the process.
     */
    private static List<LoadingFact> facts = null;

    public String getContent()
    {
        return this.content;
    }
    public void setContent(String content)
    {
        this.content = content;
    }

    public static LoadingFact getRandomFact(Context context)
    {
        if (facts == null)
        {
            // The list is assigned before the asset is opened, so later calls reuse whatever was
            // parsed, even if parsing stopped on an error.
            facts = new ArrayList<LoadingFact>();
            InputStream is = null;
            try
            {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = parserFactory.newPullParser();
                is = context.getAssets().open("facts.xml");
                parser.setInput(is, "UTF-8");

                String currentTag = "";
                LoadingFact currentFact = null;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    if(eventType == XmlPullParser.START_TAG)
                    {
                        // Lower-casing makes <Fact> and <fact> match alike; currentTag keeps the
                        // last opened tag until the next one opens.
                        currentTag = parser.getName().toLowerCase();
                        if (currentTag.equals("fact"))
                        {
                            currentFact = new LoadingFact();
                            facts.add(currentFact);
                        }
                    }
                    else if(eventType == XmlPullParser.TEXT)
                    {
                        String value = parser.getText().trim();
                        // Whitespace-only text between tags trims to empty and is skipped, so
                        // indentation never overwrites content.
                        if (value.length() > 0)
                        {
                            if (currentTag.equals("content"))
                            {
                                currentFact.setContent(value);
                            }
                        }
                    }
                    else if(eventType == XmlPullParser.END_TAG)
                    {
                        if (currentTag.equals("fact"))
                        {
                            currentFact = null;
                        }
                    }
                    eventType = parser.next();
                }
            }
            catch (Exception e)
            {
                Log.d(LoadingFact.class.getClass().toString(), e.toString());
            }
            finally
            {
                // The asset is closed whether parsing finished or stopped on an error.
                try { if (is != null) is.close(); } catch (Exception e) { }
            }
        }

        // Shuffling the shared list in place and taking its first element picks a random fact; the
        // cached order changes on each call.
        Collections.shuffle(facts);
        return facts.get(0);
    }
}

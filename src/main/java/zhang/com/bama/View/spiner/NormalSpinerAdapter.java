/*
 * Fixes the base spinner adapter's element type to String, adding nothing else.
 */
package zhang.com.bama.View.spiner;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{
    public NormalSpinerAdapter(Context context)
    {
        super(context);
    }
}

/*
 * Holds one row of quote data as String fields plus an int viewType, all read and written through
 * plain getters and setters. No value is parsed, so prices and changes stay in whatever text form
 * was set. toString joins every String field into one line, which is useful for logging.
 */
package com.weltavia.hindinews.model;

public class MarqueData  {

    private String Upd_time;

    private String a;

    private String high;

    /**
     * Low, Ltp and Upd_time start with capitals, while their accessors follow the usual getLow and
     * setLow form.
     */
    private String Low;

    private String preprice;

    private String change;

    private String scripcode;

    private String Ltp;

    private String s_name;

    private String per_change;

    private String fincode;

    private String open;


    /**
     * The only non-String field, defaulting to 0. toString leaves it out, so two rows that differ
     * only in viewType print alike.
     */
    private int viewType;


    public String getA ()
    {
        return a;
    }

    public void setA (String a)
    {
        this.a = a;
    }

    public String getChange ()
    {
        return change;
    }

    public void setChange (String change)
    {
        this.change = change;
    }

    public String getFincode ()
    {
        return fincode;
    }

    public void setFincode (String fincode)
    {
        this.fincode = fincode;
    }

    public String getHigh ()
    {
        return high;
    }

    public void setHigh (String high)
    {
        this.high = high;
    }

    public String getLow ()
    {
        return Low;
    }

    public void setLow (String Low)
    {
        this.Low = Low;
    }

    public String getLtp ()
    {
        return Ltp;
    }

    public void setLtp (String Ltp)
    {
        this.Ltp = Ltp;
    }

    public String getOpen ()
    {
        return open;
    }

    public void setOpen (String open)
    {
        this.open = open;
    }

    public String getPer_change ()
    {
        return per_change;
    }

    public void setPer_change (String per_change)
    {
        this.per_change = per_change;
    }

    public String getPreprice ()
    {
        return preprice;
    }

    public void setPreprice (String preprice)
    {
        this.preprice = preprice;
    }

    public String getS_name ()
    {
        return s_name;
    }

    public void setS_name (String s_name)
    {
        this.s_name = s_name;
    }

    public String getScripcode ()
    {
        return scripcode;
    }

    public void setScripcode (String scripcode)
    {
        this.scripcode = scripcode;
    }

    public String getUpd_time ()
    {
        return Upd_time;
    }

    public void setUpd_time (String Upd_time)
    {
        this.Upd_time = Upd_time;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Builds the text by string concatenation, so any field that was never set appears as the word
     * null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Upd_time = "+Upd_time+", a = "+a+", high = "+high+", Low = "+Low+", preprice = "+preprice+", change = "+change+", scripcode = "+scripcode+", Ltp = "+Ltp+", s_name = "+s_name+", per_change = "+per_change+", fincode = "+fincode+", open = "+open+"]";
    }
}

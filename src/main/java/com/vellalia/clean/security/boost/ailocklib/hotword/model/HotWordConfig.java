/*
 * Mutable bean for a hot word configuration's type, name, icon URL and description, each with a
 * plain getter and setter and no checks; fields never set stay 0 or null.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.model;

/**
 * Hotword 相关的配置信息
 */
public class HotWordConfig
{

    private int type;
    private String name;
    private String iconUrl;
    private String description;

    public int getType()
    {
        return type;
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl( String iconUrl )
    {
        this.iconUrl = iconUrl;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }
}

/*
 * Wraps a string as a java.security.Key that reports a fixed algorithm and format name and uses
 * the string's bytes as its encoding. Equality, hash code and toString all depend only on the
 * string content.
 */
package com.dalvonor.asap.keyloader.md;

import java.security.Key;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 字符串类型密钥
 */
public class StringKey implements Key {

    private static final long serialVersionUID = -4982649809146184944L;

    private final String keyContent;

    public StringKey(String keyContent) {
        this.keyContent = keyContent;
    }

    @Override
    public String getAlgorithm() {
        return "mdkey";
    }

    @Override
    public byte[] getEncoded() {
        // Encoding uses the platform default charset, so non-ASCII content can give different
        // bytes on different machines.
        return keyContent.getBytes();
    }

    @Override
    public String getFormat() {
        return "ascii";
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StringKey)) {
            return false;
        }
        StringKey rhs = (StringKey) object;
        // Two keys with null content are equal, and any object that is not a StringKey, including
        // null, is unequal.
        return new EqualsBuilder().append(this.keyContent, rhs.keyContent)
                .isEquals();
    }


    @Override
    public int hashCode() {
        // The hash uses only the content, which matches equals, so equal keys behave as one key in
        // hash-based collections.
        return new HashCodeBuilder(-1787015513, -2075169503).append(
                this.keyContent).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("keyContent", this.keyContent).toString();
    }
}

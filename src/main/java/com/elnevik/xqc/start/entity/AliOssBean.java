/*
 * Serializable upload policy: host, policy, signature, access id, root directory and expiry.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class AliOssBean implements Serializable {
    public String rootDir;
    public String policy;
    public String signature;
    public String accessid;
    public String host;
    public String expire;
}

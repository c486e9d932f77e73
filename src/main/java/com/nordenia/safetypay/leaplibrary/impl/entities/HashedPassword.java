/*
 * Carries a sequence number, a mask and a hash as plain fields. It offers a copy constructor, plus
 * matching conversions to and from LCHashedPasswordVO that move all three fields.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCHashedPasswordVO;

public class HashedPassword {
	public int sequence;
	public String mask;
	public String hash;

	public HashedPassword() {
	}

	public HashedPassword(HashedPassword obj) {
		sequence = obj.sequence;
		mask = obj.mask;
		hash = obj.hash;
	}

	public void fromVO(LCHashedPasswordVO vo) {
		sequence = vo.sequence;
		mask = vo.mask;
		hash = vo.hash;
	}

	public LCHashedPasswordVO toLCVO() {
		LCHashedPasswordVO vo = new LCHashedPasswordVO();
		vo.sequence = sequence;
		vo.mask = mask;
		vo.hash = hash;
		return vo;
	}
}

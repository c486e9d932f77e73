/*
 * Holds a subscriber profile and converts it between the LC transport form (LCProfileVO) and the
 * API value objects. fromLCVO unpacks the anonymous id, account code and application code that
 * travel inside email as '#'-separated slots. fromVO packs them back into email, and toLCVO sends
 * email as stored, so the two must agree on slot order. The four child lists are created once and
 * cleared in place when refilled. Lookups and writes scan these lists linearly and match on key,
 * application or account code. toSubscriberInfoVO classifies the profile by which of the three
 * packed values are set.
 */
package com.nordenia.safetypay.leaplibrary.impl.entities;

import com.nordenia.safetypay.leaplibrary.api.vo.ExtensionVO;
import com.nordenia.safetypay.leaplibrary.api.vo.SettingVO;
import com.nordenia.safetypay.leaplibrary.api.vo.SubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.api.vo.SubscriberInfoVO;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.LocalizedStringBase;
import com.nordenia.safetypay.leaplibrary.impl.ServiceBase;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCHashedPasswordVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCProfileExtensionVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCProfileVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscribedAccountVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCSubscriberSettingVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Profile
{
	/**
	 * Set only by the copy constructor in this class; neither fromLCVO nor fromVO assigns it.
	 */
	public String subscriberId;
	public Date updatedAt;
	public String firstName;
	public String lastName;
	public String mobilePhone;
	public String homePhone;
	public String email;
	public Date dateOfBirth;
	public String emergencyContactName;
	public String emergencyContactEmail;
	public String emergencyContactPhone;
	public String gender;
	public String language;
	public String primaryZIP;
	public boolean requiresOTP;
	public boolean requiresPwdChange;
	public boolean rememberPin;
	/**
	 * These three are unpacked from email by fromLCVO and packed back into it by fromVO; an empty
	 * string means the slot is absent.
	 */
	public String anonymousId;
	public String accountCode;
	public String applicationCode;
	public List<Setting> settings;
	public List<Extension> extensions;
	public List<HashedPassword> hashedPasswords;
	public List<SubscribedAccount> subscribedAccounts;
	
	/**
	 * Starts with empty lists and epoch dates so the find and write methods and toLCVO can run on
	 * a fresh profile without null checks.
	 */
	public Profile()
	{
		settings = new ArrayList<Setting>();
		extensions = new ArrayList<Extension>();
		hashedPasswords = new ArrayList<HashedPassword>();
		subscribedAccounts = new ArrayList<SubscribedAccount>();
		dateOfBirth = new Date(0);
		updatedAt = new Date(0);
	}
	
	public ExtensionVO createExtensionVO()
	{
		return new Extension();
	}
	
	public SettingVO createSettingVO()
	{
		return new Setting();
	}

	public SubscribedAccountVO createSubscribedAccountVO() 
	{
		return new SubscribedAccount();
	}

	/**
	 * Returns the first extension whose key, application and account code all equal the arguments,
	 * or null if none does. Resetting ext after each miss keeps a non-matching last element from
	 * being returned.
	 */
	public Extension findExtension(String key, String application, String accountCode)
	{
		Extension ext = null;
		int count = extensions.size();
		
		for(int i=0;i<count;i++)
		{
			ext = extensions.get(i);
			if(ext.key.equals(key) && ext.application.equals(application) && ext.accountCode.equals(accountCode))
			{
				return ext;
			}
			ext = null;
		}
		
		return ext;
	}
	
	/**
	 * Same first-match scan as findExtension, matching on mask alone.
	 */
	public HashedPassword findHashedPassword(String mask)
	{
		HashedPassword hp = null;
		int count = hashedPasswords.size();
		
		for(int i=0;i<count;i++)
		{
			hp = hashedPasswords.get(i);
			if(hp.mask.equals(mask) )
			{
				return hp;
			}
			hp = null;
		}
		
		return hp;
	}
	
	/**
	 * Same first-match scan, matching on key and application.
	 */
	public Setting findSetting(String key, String application)
	{
		Setting set = null;
		int count = settings.size();
		
		for(int i=0;i<count;i++)
		{
			set = settings.get(i);
			if(set.key.equals(key) && set.application.equals(application) )
			{
				return set;
			}
			set = null;
		}
		
		return set;
	}

	/**
	 * Same first-match scan, matching on account code alone.
	 */
	public SubscribedAccount findSubscribedAccount(String accountCode)
	{
		SubscribedAccount s = null;
		int count = subscribedAccounts.size();
		
		for(int i=0;i<count;i++)
		{
			s = subscribedAccounts.get(i);
			if(s.accountCode.equals(accountCode) )
			{
				return s;
			}
			s = null;
		}
		
		return s;
	}
	
	/**
	 * Overwrites every field except subscriberId from the transport object, then rebuilds all four
	 * lists from it.
	 */
	public void fromLCVO( LCProfileVO LCVO )
	{
		int i, size;
		
		updatedAt = LCVO.getUpdatedAt();
		firstName = LCVO.getFirstName();
		lastName = LCVO.getLastName();
		mobilePhone = LCVO.getMobilePhone();
		homePhone = LCVO.getHomePhone();
		email = LCVO.getEmail();
		dateOfBirth = LCVO.getDateOfBirth();
		emergencyContactName = LCVO.getEmergencyContactName();
		emergencyContactEmail = LCVO.getEmergencyContactEmail();
		emergencyContactPhone = LCVO.getEmergencyContactPhone();
		gender = LCVO.getGender();
		language = LCVO.getLanguage();
		primaryZIP = LCVO.getPrimaryZip();
		requiresOTP = LCVO.isRequiresOTP();
		requiresPwdChange = LCVO.isRequiresPwdChange();
		rememberPin = LCVO.isRememberPin();

		// email carries "<address or anonymous<id>>#<accountCode>#<applicationCode>"
		String[] tokens = email.split("#");
		// The id is whatever follows the first nine characters, the length of "anonymous". For
		// example, "anonymous42#ACC#APP" yields anonymousId "42", accountCode "ACC" and
		// applicationCode "APP". email must be non-null when split.
		if(tokens.length > 0 && tokens[0].contains("anonymous"))
		{
			anonymousId = tokens[0].substring(9);
		}
		else
		{
			anonymousId = "";
		}
		
		if (tokens.length > 1)
		{
			accountCode = tokens[1];	
		}
		else
		{
			accountCode = "";
		}
		
		if(tokens.length > 2)
		{
			applicationCode = tokens[2];
		}
		else
		{
			applicationCode = "";
		}
		
		// removeAll of the list itself empties it in place, so the list objects created in the
		// constructor are kept and refilled.
		settings.removeAll(settings);
		
		size = LCVO.getSubscriberSettings().size();
		for(i=0;i<size;i++)
		{
			LCSubscriberSettingVO setting = LCVO.getSubscriberSettings().get(i);
			Setting set = new Setting();
			set.fromLCVO(setting);
			settings.add(set);
		}
		
		extensions.removeAll(extensions);
		size = LCVO.getProfileExtensions().size();
		for(i=0;i<size;i++)
		{
			LCProfileExtensionVO ext = LCVO.getProfileExtensions().get(i);
			Extension extension  = new Extension();
			extension.fromLCVO(ext);
			this.extensions.add(extension);
		}
		
		subscribedAccounts.removeAll(subscribedAccounts);
		size = LCVO.getSubscribedAccounts().size();
		for(i=0;i<size;i++)
		{
			LCSubscribedAccountVO sub = LCVO.getSubscribedAccounts().get(i);
			SubscribedAccount subscr = new SubscribedAccount();
			subscr.fromLCVO(sub);
			subscribedAccounts.add(subscr);
		}
		
		// Unlike fromVO, this method also replaces the hashed-password list.
		hashedPasswords.removeAll(hashedPasswords);
		size = LCVO.getHashedPasswords().size();
		for(i=0;i<size;i++)
		{
			LCHashedPasswordVO pwd = LCVO.getHashedPasswords().get(i);
			HashedPassword hashedp = new HashedPassword();
			hashedp.fromVO(pwd);
			hashedPasswords.add(hashedp);
		}
		
	}
	
	/**
	 * Copies another profile's fields and lists into this one, then rebuilds email from the plain
	 * address and the three packed values. subscriberId and hashedPasswords are left as they were.
	 */
	public void fromVO( Profile VO )
	{
		int i, size;
		
		this.updatedAt = VO.updatedAt;
		this.firstName = VO.firstName;
		this.lastName = VO.lastName;
		this.mobilePhone = VO.mobilePhone;
		this.homePhone = VO.homePhone;
		this.dateOfBirth = VO.dateOfBirth;
		this.emergencyContactName = VO.emergencyContactName;
		this.emergencyContactEmail = VO.emergencyContactEmail;
		this.emergencyContactPhone = VO.emergencyContactPhone;
		this.gender = VO.gender;
		this.language = VO.language;
		this.primaryZIP = VO.primaryZIP;
		this.requiresOTP = VO.requiresOTP;
		this.requiresPwdChange = VO.requiresPwdChange;
		this.rememberPin = VO.rememberPin;
		
		this.accountCode = VO.accountCode;
		this.applicationCode = VO.applicationCode;
		this.anonymousId = VO.anonymousId;
		this.email = VO.email;
		if(email != null && email.indexOf("#") != -1)
		{
			this.email = email.substring(0, email.indexOf("#"));
		}
		
		// A non-empty anonymous id replaces the address entirely, so an id of "42" gives
		// "anonymous42".
		if(anonymousId != null && anonymousId.length() > 0 )
		{
			this.email = "anonymous" + anonymousId;
		}
		
		// Account code is appended before application code; fromLCVO reads them back in that
		// order. With an empty account code, an empty account slot is kept so the application
		// code still lands in the third slot.
		if(accountCode != null && accountCode.length() > 0)
		{
			this.email = email + "#" + this.accountCode;
		}
		
		if(applicationCode != null && applicationCode.length() > 0)
		{
			this.email = email + (accountCode == null || accountCode.length() == 0 ? "#" : "") + "#" + this.applicationCode;
		}
		
		// The source list is copied before this list is cleared, so calling fromVO with this
		// profile itself still has entries to copy. Each entry is copied into a new Setting rather
		// than shared.
		List<SettingVO> vsets = new ArrayList<SettingVO>( VO.settings );
		this.settings.removeAll( this.settings );
		size = vsets.size();
		for(i=0;i<size;i++)
		{
			SettingVO vsetting = vsets.get(i);
			Setting sVO = new Setting();
			sVO.fromVO( vsetting );
			this.settings.add( sVO);
		}
		
		
		List<ExtensionVO> vExtensionList = new ArrayList<ExtensionVO>( VO.extensions );
		this.extensions.removeAll( this.extensions );
		size = vExtensionList.size();
		for(i=0;i<size;i++)
		{
			ExtensionVO vext = vExtensionList.get(i);
			Extension  extVO = new Extension();
			extVO.fromVO( vext );
			this.extensions.add( extVO );
		}
		
		List<SubscribedAccountVO> vList = new ArrayList<SubscribedAccountVO>( VO.subscribedAccounts );
		this.subscribedAccounts.removeAll( this.subscribedAccounts );
		size = vList.size();
		for(i=0;i<size;i++)
		{
			SubscribedAccountVO cl = vList.get(i);
			SubscribedAccount  lcVO = new SubscribedAccount();
			lcVO.fromVO( cl );
			this.subscribedAccounts.add( lcVO );
		}
	}
			
	/**
	 * Builds a new transport object. email goes out as stored, packed slots included, and all four
	 * lists are converted entry by entry.
	 */
	public LCProfileVO toLCVO()
	{
		LCProfileVO myLC = new LCProfileVO();
		
		myLC.setUpdatedAt(updatedAt);
		myLC.setFirstName(firstName);
		myLC.setLastName(lastName);
		myLC.setMobilePhone(mobilePhone);
		myLC.setHomePhone(homePhone);
		myLC.setEmail(email);
		myLC.setDateOfBirth(dateOfBirth);
		myLC.setEmergencyContactName(emergencyContactName);
		myLC.setEmergencyContactEmail(emergencyContactEmail);
		myLC.setEmergencyContactPhone(emergencyContactPhone);
		myLC.setGender(gender);
		myLC.setLanguage(language);
		myLC.setPrimaryZip(primaryZIP);
		myLC.setRequiresOTP(requiresOTP);
		myLC.setRequiresPwdChange(requiresPwdChange);
		myLC.setRememberPin(rememberPin);
 
		int i, size;
		
		size = settings.size();
		for(i=0;i<size;i++)
		{
			Setting set = settings.get(i);
			LCSubscriberSettingVO lcset = set.toLCVO();
			myLC.getSubscriberSettings().add(lcset);
		}
		
		size = extensions.size();
		for(i=0;i<size;i++)
		{
			Extension ext = extensions.get(i);
			LCProfileExtensionVO lcex = ext.toLCVO();
			myLC.getProfileExtensions().add(lcex);
		}
		
		size = subscribedAccounts.size();
		for(i=0;i<size;i++)
		{
			SubscribedAccount acc = subscribedAccounts.get(i);
			LCSubscribedAccountVO lcAcc = acc.toLCVO();
			myLC.getSubscribedAccounts().add(lcAcc);
		}

		size = hashedPasswords.size();
		for(i=0;i<size;i++)
		{
			HashedPassword hp = hashedPasswords.get(i);
			LCHashedPasswordVO lcHp = hp.toLCVO();
			myLC.getHashedPasswords().add(lcHp);
		}

		return myLC;
	}

	// subscriber type follows from which of anonymousId, applicationCode and accountCode are set
	public SubscriberInfoVO toSubscriberInfoVO()
	{
		// Nothing set gives type 0 with the full email, and only accountCode gives 1.
		// applicationCode without anonymousId gives 2. anonymousId alone gives 3, with accountCode
		// 4, and with applicationCode 5. Type 1 sets email to the part before the first '#' only
		// when a '#' is present.
		SubscriberInfoVO sVO = new SubscriberInfoVO();
		
		if (anonymousId == null || anonymousId.length() == 0) 
		{
			if (applicationCode == null || applicationCode.length() == 0) 
			{
				if ( accountCode == null || accountCode.length() == 0) 
				{
					sVO.subscriberType = 0;
					sVO.email = email;

				} 
				else 
				{
					sVO.subscriberType = 1;
					sVO.accountCode = this.accountCode;
					int aux = this.email.indexOf("#");
					if (aux != -1) {
						sVO.email = this.email.substring(0, aux);
					}
				}
			} 
			else 
			{
				sVO.subscriberType = 2;
				sVO.accountCode = this.accountCode;
				int aux = this.email.indexOf("#");
				sVO.email = this.email.substring(0, aux);
			}
		} 
		else 
		{ 
			if (applicationCode == null || applicationCode.length() == 0) 
			{
				if (accountCode == null || accountCode.length() == 0)
				{
					sVO.subscriberType = 3;
					sVO.anonymousId = this.anonymousId;
				} 
				else 
				{
					sVO.subscriberType = 4;
					sVO.accountCode = this.accountCode;
					sVO.anonymousId = this.anonymousId;
				}
			} 
			else 
			{
				sVO.subscriberType = 5;
				sVO.accountCode = this.accountCode;
				sVO.anonymousId = this.anonymousId;
			}
		}
		
		return sVO;
	}
	
	/**
	 * Checks the extension's fields in a fixed order and throws the exception built by
	 * processException for the first one that is null or empty. It then replaces the entry with
	 * the same key, application and account code, or appends the extension. The passed object
	 * itself is stored, not a copy.
	 */
	public void writeExtension(Extension extension) throws LeapException
	{
		
		String key = "";
		String application = "";
		String accountCode = "";
		String value = "";
		String type = "";
		
		ServiceBase sb;
		sb = new ServiceBase( LocalizedStringBase.getInstance());
		
		if(extension == null)
		{
			throw sb.processException(361);
		}
		
		key = extension.key;
		
		if( key == null || key.length() == 0)
		{
			throw sb.processException(356);
		}
				
		application = extension.application;
		if(application == null || application.length() == 0)
		{
			throw sb.processException(353);
		}
		
		type = extension.type;
		if(type == null || type.length() == 0)
		{
			throw sb.processException(354);
		}
		
		value = extension.value;
		if(value == null || value.length() == 0)
		{
			throw sb.processException(355);
		}
		
		accountCode = extension.accountCode;
		if(accountCode == null || accountCode.length() == 0)
		{
			throw sb.processException(313);
		}
				
		int i;
		int size = extensions.size();
		boolean found = false;
		
		// Only the first match is replaced; the break stops the scan there.
		for(i=0;i<size;i++)
		{
			ExtensionVO vExt = extensions.get(i);
			if(vExt.getKey().equals(key) && vExt.getApplication().equals(application) && vExt.getAccountCode().equals(accountCode))
			{
				extensions.set(i, extension);
				found = true;
				break;
			}
		}
		
		if(!found)
		{
			extensions.add(extension);
		}
		
	}
	
	/**
	 * Same validation and upsert as writeExtension, but no account code is checked and entries
	 * match on key and application only.
	 */
	public void writeSetting(Setting setting) throws LeapException
	{
		
		String key = "";
		String application = "";
		String value = "";
		String type = ""; 
		
		ServiceBase sb;
		sb = new ServiceBase( LocalizedStringBase.getInstance());
		if(setting == null)
		{
			throw sb.processException(352);
		}
		
		key = setting.key;
		if(key == null || key.length() == 0)
		{
			throw sb.processException(356);
		}
		
		application = setting.application;
		if(application == null || application.length() == 0)
		{
			throw sb.processException(353);
		}
		
		type = setting.type;
		if(type == null || type.length() == 0)
		{
			throw sb.processException(354);
		}
		
		value = setting.value;
		if(value == null || value.length() == 0)
		{
			throw sb.processException(355);
		}
		
		int i;
		int size = settings.size();
		boolean found = false;
		
		for(i=0;i<size;i++)
		{
			SettingVO vSet = settings.get(i);
			if(vSet.getKey().equals(key) && vSet.getApplication().equals(application))
			{
				settings.set(i, setting);
				found = true;
				break;
			}
		}
		
		if(!found)
		{
			settings.add(setting);
		}
		
	}
	
	/**
	 * Unlike the no-argument version, returns a new copy of the given extension.
	 */
	public ExtensionVO createExtensionVO(Extension extension) 
	{
		return new Extension(extension);
	}
	
	public SettingVO createSettingVO(Setting setting) 
	{
		return new Setting(setting);
	}

	public SubscribedAccountVO createSubscribedAccountVO(SubscribedAccount subscribedAccount) 
	{
		return new SubscribedAccount(subscribedAccount);
	}

	/**
	 * Deep-copies the four lists through each element's copy constructor, so edits to either
	 * profile's entries do not reach the other. The two Date fields are shared references.
	 */
	public Profile(Profile profile)
	{
		subscriberId = profile.subscriberId;
		updatedAt = profile.updatedAt;
		firstName = profile.firstName;
		lastName = profile.lastName;
		mobilePhone = profile.mobilePhone;
		homePhone = profile.homePhone;
		email = profile.email;
		dateOfBirth = profile.dateOfBirth;
		emergencyContactName = profile.emergencyContactName;
		emergencyContactEmail = profile.emergencyContactEmail;
		emergencyContactPhone = profile.emergencyContactPhone;
		gender = profile.gender;
		language = profile.language;
		primaryZIP = profile.primaryZIP;
		requiresOTP = profile.requiresOTP;
		requiresPwdChange = profile.requiresPwdChange;
		rememberPin = profile.rememberPin;
		anonymousId = profile.anonymousId;
		accountCode = profile.accountCode;
		applicationCode = profile.applicationCode;
		settings = new ArrayList<Setting>();
		
		int i, size = profile.settings.size();
		for(i=0;i<size;i++)
		{
			Setting setting = new Setting(profile.settings.get(i));
			settings.add(setting);
		}
		
		extensions = new ArrayList<Extension>();
		
		size = profile.extensions.size();
		for(i=0;i<size;i++)
		{
			Extension extension = new Extension(profile.extensions.get(i));
			extensions.add(extension);
		}
		
		subscribedAccounts = new ArrayList<SubscribedAccount>();
		
		size = profile.subscribedAccounts.size();
		for(i=0;i<size;i++)
		{
			SubscribedAccount account = new SubscribedAccount(profile.subscribedAccounts.get(i));
			subscribedAccounts.add(account);
		}
		
		
		hashedPasswords = new ArrayList<HashedPassword>();
		
		size = profile.hashedPasswords.size();
		for(i=0;i<size;i++)
		{
			HashedPassword hashedPWD = new HashedPassword(profile.hashedPasswords.get(i));
			hashedPasswords.add(hashedPWD);
		}	
		
	}
	
	/**
	 * Returns this profile itself, so changes made through the result change it.
	 */
	public Profile toVO() 
	{
		return this;
	}
	

}
